package com.Veldezo.viperr.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Mixin on mouse input.
 * Hooks the cursor deltas; they are currently passed through unchanged.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public abstract class MixinMouse {

    /**
     * Modify the cursor deltas when they are stored in updateMouse.
     * Currently returns them unchanged.
     */
    @ModifyVariable(method = "method_1606", at = @At("STORE"), ordinal = 2)
    private double modifyMouseX(double x) {
        return x;
    }

    @ModifyVariable(method = "method_1606", at = @At("STORE"), ordinal = 3)
    private double modifyMouseY(double y) {
        return y;
    }
}
