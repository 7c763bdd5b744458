/*
 * On tickPlayer calls where player.field_6012 is a multiple of 20, scans the blocks around a
 * server player for an active toxic source. It applies a 600-tick status effect at the first
 * source found, unless the head slot holds one of two named items. Sources are a heated cauldron
 * cooking a toxic recipe, a campfire holding wet opium resin with its field_17352 property true,
 * or a furnace-type block with resin in slot 0 and its field_11105 property true. tickPlayer is
 * public and nothing here calls it, so it does nothing until a caller invokes it.
 */
package com.Veldezo.viperr.event;

import com.Veldezo.viperr.block.HeatedCauldronBlockEntity;
import com.Veldezo.viperr.item.ModItems;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2363;
import net.minecraft.class_2586;
import net.minecraft.class_2609;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3922;
import net.minecraft.class_3924;
import net.minecraft.class_9334;

public class ToxicFumeHandler {
    private static final int RADIUS = 5;
    private static final int POISON_DURATION_TICKS = 30 * 20;

    public static void tickPlayer(class_3222 player) {
        // Every other value of field_6012 returns early, which keeps the full block scan off most
        // calls.
        if (player.field_6012 % 20 != 0) {
            return;
        }

        boolean protectedByRespirator = hasRespirator(player);
        class_2338 playerPos = player.method_24515();
        // The box spans -5 to +5 on each axis, giving 11 × 11 × 11 = 1331 positions.
        for (class_2338 pos : class_2338.method_10097(playerPos.method_10069(-RADIUS, -RADIUS, -RADIUS), playerPos.method_10069(RADIUS, RADIUS, RADIUS))) {
            // 25.0 is RADIUS squared, so this cuts the box down to block centres within the sphere
            // and skips the corners.
            if (player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) > 25.0) {
                continue;
            }
            class_2586 blockEntity = player.method_51469().method_8321(pos);
            // Returning after the first hit means several nearby sources still give only one
            // effect per scan. When the player is protected the loop still runs, but it never
            // applies anything.
            if (!protectedByRespirator && hasToxicSource(player.method_51469().method_8320(pos), blockEntity)) {
                player.method_6092(new class_1293(class_1294.field_5899, POISON_DURATION_TICKS, 0));
                return;
            }
        }
    }

    private static boolean hasToxicSource(class_2680 state, class_2586 blockEntity) {
        if (blockEntity instanceof HeatedCauldronBlockEntity cauldron) {
            return cauldron.isCookingToxicRecipe();
        }
        if (blockEntity instanceof class_3924 campfire) {
            // Each property is tested with method_28498 before it is read, so block states that
            // lack it return false instead of being read.
            return state.method_28498(class_3922.field_17352) && state.method_11654(class_3922.field_17352)
                    && campfire.method_17505().stream().anyMatch(stack -> stack.method_31574(ModItems.WET_OPIUM_RESIN));
        }
        // The block-type check comes before the entity check, so a matching entity on a different
        // block is ignored.
        if (state.method_27852(class_2246.field_16334) && blockEntity instanceof class_2609 furnace) {
            return state.method_28498(class_2363.field_11105) && state.method_11654(class_2363.field_11105) && furnace.method_5438(0).method_31574(ModItems.WET_OPIUM_RESIN);
        }
        return false;
    }

    /**
     * Needs the specific head item carrying the field_49631 component, and the display name must
     * equal one of the two strings exactly. Case and surrounding spaces are not normalised here.
     */
    private static boolean hasRespirator(class_3222 player) {
        class_1799 headStack = player.method_6118(class_1304.field_6169);
        if (headStack.method_31574(class_1802.field_17519) && headStack.method_57826(class_9334.field_49631)) {
            String name = headStack.method_7964().getString();
            return "Респиратор".equals(name) || "Головной комплект химзащиты".equals(name);
        }
        return false;
    }
}
