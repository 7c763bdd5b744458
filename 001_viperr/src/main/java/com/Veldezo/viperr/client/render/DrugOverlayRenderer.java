/*
 * Tints the whole screen while ShaderManager reports active effects. The tint's opacity comes from
 * the client-side value of the dominant drug type that ShaderManager cached during its last
 * update.
 */
package com.Veldezo.viperr.client.render;

import com.Veldezo.viperr.client.ClientDrugData;
import com.Veldezo.viperr.client.ViperrClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class DrugOverlayRenderer {

    public void render(class_332 context, class_9779 tickCounter) {
        ShaderManager shaders = ViperrClient.shaderManager;
        // The overlay is skipped if the manager is not yet created, effects are off, or no
        // dominant type is cached.
        if (shaders == null || !shaders.areEffectsActive() || shaders.getDominantType() == null) return;

        // The drug value is capped at 1 before scaling, so alpha stays between 0 and 64. For
        // example, 0.5 gives 32 and 3.0 gives 64.
        int alpha = (int) (Math.min(1.0f, ClientDrugData.getDrugValue(shaders.getDominantType())) * 64);
        // The alpha is shifted into the top byte and OR-ed with a fixed RGB value. The area runs
        // from the origin to the context's full width and height.
        context.method_25294(0, 0, context.method_51421(), context.method_51443(), alpha << 24 | 0x402060);
    }
}
