/*
 * Routes item-use clicks for two kinds of consumable stacks built on the same base item. A stack
 * carrying the Viperr.DRUG_TYPE component is passed to DrugEffectApplier. A stack named as an
 * energetic grants a 2400-tick effect and hands back a `bottle` stack. Both paths act only on the
 * server for a server player, and take one item unless the abilities flag field_7477 is set. Each
 * energetic use is timestamped per player in a shared map, so that a second use inside the time
 * window also plays a sound.
 */
package com.Veldezo.viperr.event;

import com.Veldezo.viperr.Viperr;
import com.Veldezo.viperr.drug.DrugEffectApplier;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9334;

public class DrugConsumptionHandler {
    /**
     * World-time stamps of each player's energetic uses, oldest first. A player's deque is created
     * on first use and is only trimmed here, never removed.
     */
    private static final Map<UUID, Deque<Long>> ENERGETIC_USES = new HashMap<>();
    /**
     * 60 * 20 = 1200 ticks, which is one minute at 20 ticks per second.
     */
    private static final long ENERGETIC_WINDOW_TICKS = 60 * 20;

    public static void register() {
        UseItemCallback.EVENT.register((player, world, hand) -> {
            class_1799 stack = player.method_5998(hand);
            // The drug-type test runs first, so a stack that has the component and also carries an
            // energetic name takes only this path.
            if (stack.method_31574(class_1802.field_8574) && stack.method_57826(Viperr.DRUG_TYPE)) {
                // On the client this block does nothing, but the same success result below is
                // still returned, so both sides treat the use as handled.
                if (!world.field_9236 && player instanceof class_3222 serverPlayer) {
                    DrugEffectApplier.applyDrugEffects(serverPlayer, stack);
                    if (!serverPlayer.method_31549().field_7477) {
                        stack.method_7934(1);
                    }
                }
                return class_1269.field_5812;
            }
            if (stack.method_31574(class_1802.field_8574) && isEnergetic(stack)) {
                if (!world.field_9236 && player instanceof class_3222 serverPlayer) {
                    serverPlayer.method_6092(new class_1293(class_1294.field_5904, 2400, 1, false, true, true));
                    recordEnergeticUse(serverPlayer);
                    if (!serverPlayer.method_31549().field_7477) {
                        stack.method_7934(1);
                        class_1799 bottle = new class_1799(class_1802.field_8469);
                        // If the inventory insert reports failure, the bottle is dropped at the
                        // player instead, so it is not lost.
                        if (!serverPlayer.method_31548().method_7394(bottle)) {
                            serverPlayer.method_7328(bottle, false);
                        }
                    }
                }
                return class_1269.field_5812;
            }
            // Any other stack passes, leaving the normal item behaviour in place.
            return class_1269.field_5811;
        });
    }

    /**
     * Returns false at once if the stack lacks the field_49631 component. Otherwise the display
     * name is trimmed and lower-cased before comparison, so "  Energetic " matches and "Energetic
     * drink" does not.
     */
    private static boolean isEnergetic(class_1799 stack) {
        if (!stack.method_57826(class_9334.field_49631)) {
            return false;
        }
        class_2561 name = stack.method_7964();
        String normalized = name.getString().trim().toLowerCase();
        return normalized.equals("energetic") || normalized.equals("энергетик");
    }

    /**
     * Appends the current world time, then pops stamps from the front while they are more than
     * 1200 ticks older than now. Uses at 100 and 1300 leave both kept (a gap of exactly 1200 still
     * counts), so the size is 2 and the sound plays. A use at 1400 drops the stamp at 100 and
     * keeps the one at 1300.
     */
    private static void recordEnergeticUse(class_3222 player) {
        long now = player.method_51469().method_8510();
        Deque<Long> uses = ENERGETIC_USES.computeIfAbsent(player.method_5667(), uuid -> new ArrayDeque<>());
        uses.addLast(now);
        while (!uses.isEmpty() && now - uses.peekFirst() > ENERGETIC_WINDOW_TICKS) {
            uses.removeFirst();
        }
        // Once two or more uses fall inside the window, every further use in it plays the sound,
        // counting the one just recorded.
        if (uses.size() >= 2) {
            player.method_51469().method_43128(
                    null,
                    player.method_23317(),
                    player.method_23318(),
                    player.method_23321(),
                    class_3417.field_38068,
                    class_3419.field_15248,
                    1.0F,
                    1.0F
            );
        }
    }
}
