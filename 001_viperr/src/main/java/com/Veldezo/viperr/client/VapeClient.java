/*
 * Sets up the client side at startup: it registers a particle factory for Viperr.KOLECHKO, puts
 * the mushroom crop block on render layer class_11515.field_60925, runs ViperrClient.init, and
 * adds an end-of-tick hook. Each tick that hook turns a held attack key into a use of a charged
 * vape.
 */
package com.Veldezo.viperr.client;

import com.Veldezo.viperr.Viperr;
import com.Veldezo.viperr.block.ModBlocks;
import com.Veldezo.viperr.item.VapeItem;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.BlockRenderLayerMap;
import net.minecraft.class_11515;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_3937;

/**
 * Client mod initializer
 */
@Environment(EnvType.CLIENT)
public class VapeClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Register kolechko particle
        ParticleFactoryRegistry.getInstance().register(
                Viperr.KOLECHKO,
                class_3937.class_3938::new
        );


        // Render layer for the mushroom crop
        BlockRenderLayerMap.putBlock(ModBlocks.UNKNOWN_MUSHROOM_CROP, class_11515.field_60925);

        // Initialize client systems
        ViperrClient.init();

        // Holding attack with a charged vape uses it
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null) return;

            // The check runs at the end of every client tick, so as long as the key reads as held,
            // the use call is repeated each tick until the shots run out.
            if (client.field_1690.field_1886.method_1434()) {
                class_1799 held = client.field_1724.method_5998(class_1268.field_5808);

                // A stack with no VAPE_SHOTS data reads as 0 and is skipped, so only a VapeItem
                // with at least one stored shot is used.
                if (held.method_7909() instanceof VapeItem
                        && held.method_58695(Viperr.VAPE_SHOTS, 0) > 0
                        && client.field_1761 != null) {

                    // The use goes through client.field_1761 for the same hand slot,
                    // class_1268.field_5808, that the stack was read from.
                    client.field_1761.method_2919(
                            client.field_1724,
                            class_1268.field_5808
                    );
                }
            }
        });
    }
}
