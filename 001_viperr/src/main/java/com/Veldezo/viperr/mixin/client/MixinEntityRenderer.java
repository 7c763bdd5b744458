package com.Veldezo.viperr.mixin.client;

import com.Veldezo.viperr.client.ViperrClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for name tag text distortion.
 * 
 * Intercepts text rendering for entity names to apply drug-based distortion.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_897.class)
public abstract class MixinEntityRenderer {

    /**
     * Modify entity name before rendering.
     * This intercepts the method that gets the display name of entities.
     */
    @Inject(method = "method_62426", at = @At("RETURN"), cancellable = true)
    private void distortEntityName(
            class_1297 entity,
            CallbackInfoReturnable<class_2561> cir) {

        if (ViperrClient.textDistortion != null && ViperrClient.textDistortion.isActive()) {
            class_2561 original = cir.getReturnValue();
            if (original != null) {
                class_2561 distorted = ViperrClient.textDistortion.distortText(original);
                cir.setReturnValue(distorted);
            }
        }
    }
}
