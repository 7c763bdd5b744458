package com.Veldezo.viperr.mixin.client;

import com.Veldezo.viperr.client.ViperrClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_310;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to apply camera drift and panic shake.
 * 
 * Applies rotation offsets to camera for:
 * - Camera drift: Slow, drifting rotations
 * - Panic shake: Jittery movements
 */
@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public abstract class MixinCamera {

    @Shadow
    private float field_18718; // yaw

    @Shadow
    private float field_18717; // pitch

    @Shadow
    protected abstract void method_19325(float yaw, float pitch);

    /**
     * Runs in the camera update right after the rotation has been set, to modify camera angles.
     */
    @Inject(method = "method_19321", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4184;method_19325(FF)V", shift = At.Shift.AFTER))
    private void afterSetRotation(class_1922 area, class_1297 focusedEntity, boolean thirdPerson,
            boolean inverseView, float tickDelta, CallbackInfo ci) {
        // Only apply when a player exists
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null)
            return;

        // Apply camera drift
        float yawOffset = 0f;
        float pitchOffset = 0f;

        if (ViperrClient.cameraDrift != null) {
            yawOffset += ViperrClient.cameraDrift.getYawOffset();
            pitchOffset += ViperrClient.cameraDrift.getPitchOffset();
        }

        // Apply panic shake
        if (ViperrClient.panicShake != null) {
            yawOffset += ViperrClient.panicShake.getYawShake();
            pitchOffset += ViperrClient.panicShake.getPitchShake();
        }

        // Apply offsets
        if (Math.abs(yawOffset) > 0.01f || Math.abs(pitchOffset) > 0.01f) {
            float newYaw = field_18718 + yawOffset;
            float newPitch = field_18717 + pitchOffset;

            // Clamp pitch to valid range
            newPitch = Math.max(-90f, Math.min(90f, newPitch));

            this.method_19325(newYaw, newPitch);
        }
    }
}
