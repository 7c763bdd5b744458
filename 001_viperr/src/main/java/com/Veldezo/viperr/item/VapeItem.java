/*
 * Implements a held item with two modes, driven by a shot counter stored on the stack under
 * VAPE_SHOTS. Using it with shots left fires one particle ring per use through shootRing. With no
 * shots it starts a timed use, and when that use completes method_7861 applies effects chosen by
 * the player's running puff count from VapePuffTracker. It then either loads nine shots (when
 * method_5715 is true) or clears them. The modes therefore alternate: one completed inhale can
 * charge nine ring shots, which must be spent before the next inhale can begin.
 */
package com.Veldezo.viperr.item;

import com.Veldezo.viperr.Viperr;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class VapeItem extends class_1792 {

    public VapeItem(class_1792.class_1793 settings) {
        super(settings);
    }
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        int shots = stack.method_58695(Viperr.VAPE_SHOTS, 0);

        if (shots > 0) {
            // Ring spawning and the counter change run only when field_9236 is false, which is
            // also what makes the cast to class_3218 valid; both sides return the same result.
            if (!world.field_9236) shootRing(stack, (class_3218) world, user);
            return class_1269.field_5812;
        }

        // No shots left: start inhaling
        user.method_6019(hand);
        return class_1269.field_5812;
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        // Effects, counter and component changes happen only server-side and only for a class_1657
        // user; any other living user gets the stack back untouched.
        if (!world.field_9236 && user instanceof class_1657 player) {
            player.method_6016(class_1294.field_5901);
            player.method_6016(class_1294.field_5911);
            // Use up the vape fuel
            stack.method_57381(Viperr.VAPE_FUEL);
            // addPuff returns the count including this puff, so a player's first completed inhale
            // yields 1.
            int puffs = com.Veldezo.viperr.item.VapePuffTracker.addPuff(player);

            // Durations are in ticks at 20 per second: under four puffs gives 100 ticks (5 s). The
            // 5th puff lands in the next branch with 200 ticks, and the 8th in the 110-tick
            // branch.
            if (puffs < 4) {
                player.method_6092(new class_1293(class_1294.field_5924, 100, 0, false, false, true));
            }

            // 4-6 puffs: nausea for 10 seconds
            if (puffs >= 4 && puffs <= 6) {
                player.method_6092(new class_1293(class_1294.field_5916, 200, 0));
            } else if (puffs > 6) {
                // 7+ puffs: poison
                player.method_6092(new class_1293(class_1294.field_5899, 110, 0));
            }

            class_3218 serverWorld = (class_3218) world;
            class_243 look = player.method_5828(1.0f);
            double vx = look.field_1352, vy = look.field_1351, vz = look.field_1350;

            // The mouth point is 0.4 blocks along the look vector from the eye position, dropped
            // 0.15 below eye height.
            double px = player.method_23317() + vx * 0.4;
            double py = player.method_23320() - 0.15 + vy * 0.4;
            double pz = player.method_23321() + vz * 0.4;

            // This is the only place in this class where shots are granted; nine means the next
            // nine uses fire rings before the item falls back to inhaling.
            if (player.method_5715()) {
                stack.method_57379(Viperr.VAPE_SHOTS, 9);

                serverWorld.method_65096(class_2398.field_17430, px, py, pz, 3, 0.02, 0.02, 0.02, 0.02);

            } else {
                stack.method_57379(Viperr.VAPE_SHOTS, 0);

                // Twelve bursts of 8 particles, spaced 0.18 apart, trace an exhale line reaching
                // 1.98 blocks beyond the mouth point along the look direction.
                for (int i = 0; i < 12; i++) {
                    double t = i * 0.18;
                    serverWorld.method_65096(
                            class_2398.field_17430,
                            px + vx * t, py + vy * t, pz + vz * t,
                            8,
                            0.02, 0.02, 0.02,
                            0.01
                    );
                }
            }

            // The sound plays at the player's feet position, not at the mouth point.
            world.method_43128(
                    null,
                    player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3414.method_47908(class_2960.method_60655("vapeaholic", "breathing")),
                    class_3419.field_15248,
                    1.0f, 1.0f
            );
        }

        return stack;
    }

    // 🌊 Cloud ring
    public void shootRing(class_1799 stack, class_3218 world, class_1657 player) {

        // The counter is re-read here rather than taken from the caller, so a call with zero shots
        // does nothing and a positive count drops by exactly one per ring.
        int shots = stack.method_58695(Viperr.VAPE_SHOTS, 0);
        if (shots > 0) {
            stack.method_57379(Viperr.VAPE_SHOTS, shots - 1);
            class_243 look = player.method_5828(1.0f);
            double vx = look.field_1352;
            double vy = look.field_1351;
            double vz = look.field_1350;

            // spawn in front of player
            double spawnX = player.method_23317() + vx * 0.6;
            // Rings start 0.6 blocks ahead, further out than the 0.4 used for the exhale
            // particles.
            double spawnY = player.method_23320() - 0.15 + vy * 0.6;
            double spawnZ = player.method_23321() + vz * 0.6;

            // count 0: the offsets are the direction, 0.15 = speed
                world.method_65096(Viperr.KOLECHKO,
                    spawnX, spawnY, spawnZ,
                    0, vx, vy, vz, 0.15);
            world.method_43128(
                    null,
                    player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14873,
                    class_3419.field_15248,
                    0.3f, 1.5f
            );
        }
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8946;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        // method_7861 runs only after the use has been held for this many ticks, which is one
        // second.
        return 20;
    }

}
