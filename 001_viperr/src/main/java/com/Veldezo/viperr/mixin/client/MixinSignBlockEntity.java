package com.Veldezo.viperr.mixin.client;

import com.Veldezo.viperr.client.ViperrClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_8242;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for sign text distortion.
 * 
 * Intercepts sign text getters to apply drug-based distortion.
 * The returned copy is distorted; the stored sign text is left as is.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_2625.class)
public abstract class MixinSignBlockEntity {

    /**
     * Modify front text when drugs are active.
     */
    @Inject(method = "method_49853", at = @At("RETURN"), cancellable = true)
    private void distortFrontText(CallbackInfoReturnable<class_8242> cir) {
        if (ViperrClient.textDistortion != null &&
                ViperrClient.textDistortion.isActive()) {

            class_8242 originalText = cir.getReturnValue();

            // Create distorted copy
            class_2561[] distortedMessages = new class_2561[4];
            class_2561[] distortedFilteredMessages = new class_2561[4];

            for (int i = 0; i < 4; i++) {
                class_2561 originalMessage = originalText.method_49859(i, false); // get message
                class_2561 distorted = ViperrClient.textDistortion.distortText(originalMessage);

                distortedMessages[i] = distorted;
                distortedFilteredMessages[i] = distorted;
            }

            // Reconstruct SignText with same colors/glowing but new text
            class_8242 distortedSignText = new class_8242(
                    distortedMessages,
                    distortedFilteredMessages,
                    originalText.method_49872(), // getColor
                    originalText.method_49856() // hasGlowingText
            );

            cir.setReturnValue(distortedSignText);
        }
    }

    /**
     * Modify back text when drugs are active.
     */
    @Inject(method = "method_49854", at = @At("RETURN"), cancellable = true)
    private void distortBackText(CallbackInfoReturnable<class_8242> cir) {
        if (ViperrClient.textDistortion != null &&
                ViperrClient.textDistortion.isActive()) {

            class_8242 originalText = cir.getReturnValue();

            // Create distorted copy
            class_2561[] distortedMessages = new class_2561[4];
            class_2561[] distortedFilteredMessages = new class_2561[4];

            for (int i = 0; i < 4; i++) {
                class_2561 originalMessage = originalText.method_49859(i, false); // get message
                class_2561 distorted = ViperrClient.textDistortion.distortText(originalMessage);

                distortedMessages[i] = distorted;
                distortedFilteredMessages[i] = distorted;
            }

            // Reconstruct SignText with same colors/glowing but new text
            class_8242 distortedSignText = new class_8242(
                    distortedMessages,
                    distortedFilteredMessages,
                    originalText.method_49872(), // getColor
                    originalText.method_49856() // hasGlowingText
            );

            cir.setReturnValue(distortedSignText);
        }
    }
}
