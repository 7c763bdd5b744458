package com.Veldezo.viperr.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for Client-side Player.
 * Hooks the client player's movement tick.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_746.class)
public abstract class MixinClientPlayerEntity {

    /**
     * Hook at the start of the movement tick; currently does nothing.
     */
    @Inject(method = "method_6007", at = @At("HEAD"))
    private void onTickMovement(CallbackInfo ci) {
    }
}
