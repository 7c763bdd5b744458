/*
 * Makes the options key binding field_1824 report no press from method_1436 while the local player
 * has any drug value above 0.1.
 */
package com.Veldezo.viperr.mixin.client;

import com.Veldezo.viperr.client.ClientDrugData;
import com.Veldezo.viperr.drug.DrugType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_304;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to block a key binding while drugs are active.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_304.class)
public class MixinKeyBinding {

    /**
     * Reports the options key binding field_1824 as not pressed
     * while any drug value is above 0.1.
     */
    @Inject(method = "method_1436", at = @At("RETURN"), cancellable = true)
    private void onWasPressed(CallbackInfoReturnable<Boolean> cir) {
        class_310 client = class_310.method_1551();
        // Without a player no drug data applies, so the binding keeps its normal result.
        if (client.field_1724 == null) return;

        // The cast through Object lets the mixin treat itself as the target class it is merged
        // into.
        class_304 self = (class_304) (Object) this;

        if (self == client.field_1690.field_1824) {
            boolean hasAnyDrug = false;
            for (DrugType type : DrugType.values()) {
                // Strictly above 0.1, so exactly 0.1 does not block; one drug is enough, so the
                // loop stops at the first.
                if (ClientDrugData.getDrugValue(type) > 0.1f) {
                    hasAnyDrug = true;
                    break;
                }
            }

            if (hasAnyDrug) {
                // Only false is ever forced; other bindings and drug-free presses keep the
                // original return value.
                cir.setReturnValue(false);
            }
        }
    }
}
