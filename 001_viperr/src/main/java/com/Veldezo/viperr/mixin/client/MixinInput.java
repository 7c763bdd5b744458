package com.Veldezo.viperr.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_241;
import net.minecraft.class_744;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin on the movement input.
 * 
 * Hooks the returned movement vector; it is currently left unchanged.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_744.class)
public abstract class MixinInput {

    private int tickCounter = 0;

    /**
     * Hook on the returned movement vector; currently does nothing.
     */
    @Inject(method = "method_3128", at = @At("RETURN"), cancellable = true)
    private void onGetMovementInput(CallbackInfoReturnable<class_241> cir) {
    }
}
