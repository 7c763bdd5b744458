package com.Veldezo.viperr.mixin.client;

import com.Veldezo.viperr.client.ViperrClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for tab list (player list) text distortion.
 * 
 * Intercepts display name rendering in the player list.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_640.class)
public abstract class MixinPlayerListEntry {

    /**
     * Modify player list entry display name.
     * This intercepts the method that gets the display name for tab list.
     */
    @Inject(method = "method_2971", at = @At("RETURN"), cancellable = true)
    private void distortDisplayName(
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
