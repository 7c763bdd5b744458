package com.Veldezo.viperr.mixin.client;

import com.Veldezo.viperr.client.ViperrClient;
import com.Veldezo.viperr.client.hallucination.HallucinationManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_3730;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_897;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for hallucination rendering.
 *
 * Replaces entity rendering for fake mob hallucinations.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_898.class)
public abstract class MixinEntityRenderDispatcher {

    @Shadow
    public abstract <T extends class_1297> class_897<? super T, ?> method_3953(T entity);

    /**
     * Replace entity being rendered with hallucinated version.
     * This makes the renderer use a different entity type.
     */
    @ModifyVariable(method = "method_62424", at = @At("HEAD"), argsOnly = true)
    private class_1297 replaceEntityForRendering(class_1297 entity) {
        if (ViperrClient.fakeMobHallucination != null &&
                ViperrClient.fakeMobHallucination.isReplaced(entity)) {

            class_1299<?> replacementType = ViperrClient.fakeMobHallucination.getReplacementType(entity);
            if (replacementType != null) {
                // Create temporary fake entity for rendering
                class_1297 fakeEntity = replacementType.method_5883(entity.method_37908(), class_3730.field_16462);
                if (fakeEntity != null) {
                    fakeEntity.method_5719(entity);
                    return fakeEntity;
                }
            }
        }
        return entity;
    }

    /**
     * Applies a flicker scale to hallucinated entities.
     * The matrix is popped again right after scaling.
     */
    @Inject(method = "method_62424", at = @At("HEAD"))
    private <E extends class_1297> void onRender(
            E entity,
            double x, double y, double z,
            float tickDelta,
            class_4587 matrices,
            class_4597 vertexConsumers,
            int light,
            CallbackInfo ci) {

        HallucinationManager manager = HallucinationManager.getInstance();
        if (manager.isHallucinated(entity)) {
            matrices.method_22903();

            // Apply slight flicker scale for hallucinated entities
            float flicker = (float) (0.8f + Math.sin(entity.field_6012 * 0.3f) * 0.2f);
            matrices.method_22905(flicker, flicker, flicker);

            matrices.method_22909();
        }
    }
}
