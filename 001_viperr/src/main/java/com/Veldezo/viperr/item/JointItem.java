/*
 * Defines a smokable item whose use plays out as a fixed 48-tick animation and then applies its
 * effects. Use can only start from the main hand with a specific item held in the off hand. Once
 * it starts, the per-tick callback turns the remaining tick count into ticks used. It then picks
 * one of four phases (ignite, light, inhale, exhale), and each phase schedules particles and
 * sounds on exact tick numbers. All effect work happens on the server: on finishing, it records a
 * light psychedelic dose and addiction points, applies four status effects and consumes one item
 * outside creative mode.
 */
package com.Veldezo.viperr.item;

import com.Veldezo.viperr.addiction.AddictionManager;
import com.Veldezo.viperr.drug.DrugProperties;
import com.Veldezo.viperr.drug.DrugType;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class JointItem extends class_1792 {

    // Total: 48 ticks (~2.4s)
    private static final int TOTAL_USE_TIME   = 48;
    /**
     * Phase bounds are inclusive upper limits on ticks used, so ticks up to 8 ignite, 9–20 light,
     * 21–40 inhale and anything above 40 exhales.
     */
    private static final int PHASE_IGNITE_END = 8;   // flame at tip — 0.0s to 0.4s
    private static final int PHASE_LIGHT_END  = 20;  // smoking, first puffs — 0.4s to 1.0s
    private static final int PHASE_INHALE_END = 40;  // deep inhale — 1.0s to 2.0s
    // Exhale: 40 to 48

    public JointItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Any hand other than the main hand passes, so use can only start from the main hand.
        if (hand != class_1268.field_5808) return class_1269.field_5811;

        // Lighting requires the igniter item in the off hand
        class_1799 offHand = user.method_6079();
        // Without the igniter no use starts, so neither the per-tick animation nor the finish
        // effects below ever run.
        if (!offHand.method_31574(class_1802.field_8884)) {
            return class_1269.field_5811;
        }

        // Starting use is what makes the game call the per-tick and finish callbacks below,
        // counting down from the use time.
        user.method_6019(hand);
        return class_1269.field_5812;
    }

    @Override
    public void method_7852(class_1937 world, class_1309 user,
                            class_1799 stack, int remainingUseTicks) {
        // Client calls stop here; particles go through the server world so nearby players receive
        // them.
        if (world.field_9236) return;
        if (!(user instanceof class_3222 player)) return;

        class_3218 serverWorld = (class_3218) world;
        // Remaining ticks count down from the use time, so 40 remaining gives 8 ticks used, the
        // last ignite tick.
        int ticksUsed = TOTAL_USE_TIME - remainingUseTicks;

        // Camera vectors for particle positioning
        class_243 look  = user.method_5828(1.0F);
        // Crossing the look vector with world up gives a horizontal sideways vector, normalized so
        // the 0.15 offset below is a fixed distance; looking straight up or down makes that
        // product near zero.
        class_243 right = look.method_1036(new class_243(0, 1, 0)).method_1029();

        // Joint tip position in front of player's mouth
        double tipX = user.method_23317() + look.field_1352 * 0.4 + right.field_1352 * 0.15;
        double tipY = user.method_23320() - 0.15;
        double tipZ = user.method_23321() + look.field_1350 * 0.4 + right.field_1350 * 0.15;

        if (ticksUsed <= PHASE_IGNITE_END) {

            // Ignition sound at tick 1
            if (ticksUsed == 1) {
                world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                        class_3417.field_15145, class_3419.field_15248,
                        0.7f, 1.1f);
            }

            // Flame burst - subtle at first
            if (ticksUsed % 2 == 0) {
                // Even ticks in this phase, such as 2, 4, 6 and 8, get one particle with a small
                // random spread.
                serverWorld.method_65096(class_2398.field_11239,
                        tipX, tipY, tipZ, 1, 0.03, 0.03, 0.03, 0.0);
            }

            // From tick 4 on, a second particle type joins on every tick through tick 8.
            if (ticksUsed >= 4) {
                serverWorld.method_65096(class_2398.field_27783,
                        tipX, tipY, tipZ, 1, 0.01, 0.01, 0.01, 0.0);
            }

        } else if (ticksUsed <= PHASE_LIGHT_END) {

            // Light smoking
            if (ticksUsed % 3 == 0) {
                // Multiples of 3 in 9–20 fire here: ticks 9, 12, 15 and 18.
                serverWorld.method_65096(class_2398.field_27783,
                        tipX, tipY, tipZ, 1, 0.005, 0.01, 0.005, 0.0);
            }

            // Wispy smoke rising
            if (ticksUsed % 4 == 0) {
                // Multiples of 4 in this phase (12, 16, 20) spawn 0.1 above the tip with only a
                // vertical spread.
                serverWorld.method_65096(class_2398.field_17430,
                        tipX, tipY + 0.1, tipZ, 1, 0.0, 0.03, 0.0, 0.005);
            }

            // Light inhale sound around 0.6s
            if (ticksUsed == 12) {
                world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                        class_3417.field_26953, class_3419.field_15248,
                        0.4f, 1.5f);
            }

        } else if (ticksUsed <= PHASE_INHALE_END) {

            // Even ticks from 22 to 40 keep a steady glow at the tip, spread slightly wider than
            // in the light phase.
            if (ticksUsed % 2 == 0) {
                serverWorld.method_65096(class_2398.field_27783,
                        tipX, tipY, tipZ, 1, 0.008, 0.015, 0.008, 0.0);
            }

            // Smoke streaming toward mouth during inhale
            if (ticksUsed % 3 == 0) {
                // Origin is nudged 0.05 further along the look and 0.05 up; the spread arguments
                // take the negated look scaled by 0.02.
                double streamX = tipX + look.field_1352 * 0.05;
                double streamY = tipY + 0.05;
                double streamZ = tipZ + look.field_1350 * 0.05;
                serverWorld.method_65096(class_2398.field_11251,
                        streamX, streamY, streamZ, 1,
                        -look.field_1352 * 0.02, 0.01, -look.field_1350 * 0.02, 0.005);
            }

            // Deep inhale sound at ~1.25s
            if (ticksUsed == 25) {
                world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                        class_3417.field_14726, class_3419.field_15248,
                        0.25f, 0.6f);
            }

            if (ticksUsed % 6 == 0) {
                // Every sixth tick in this phase (24, 30, 36) spawns two particles 0.1 below the
                // tip.
                serverWorld.method_65096(class_2398.field_22247,
                        tipX, tipY - 0.1, tipZ, 2, 0.02, -0.02, 0.02, 0.01);
            }

        } else {

            // Exhale
            if (ticksUsed == 41) {
                // Fires once, on the first exhale tick.
                world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                        class_3417.field_15102, class_3419.field_15248,
                        0.3f, 2.0f);
            }

            // Bursts run for six ticks, 41 to 46, from a point 0.6 ahead of the eyes instead of
            // the tip.
            if (ticksUsed >= 41 && ticksUsed <= 46) {
                double mouthX = user.method_23317() + look.field_1352 * 0.6;
                double mouthY = user.method_23320() + 0.05;
                double mouthZ = user.method_23321() + look.field_1350 * 0.6;

                // Dense exhale cloud burst
                int cloudCount = ticksUsed == 42 ? 4 : 2;
                // Tick 42 doubles the cloud to 4 particles as the peak of the exhale, while the
                // other burst ticks use 2; sideways spread grows with the look's X and Z parts
                // plus 0.02.
                serverWorld.method_65096(class_2398.field_17430,
                        mouthX, mouthY, mouthZ, cloudCount,
                        look.field_1352 * 0.08 + 0.02, 0.04, look.field_1350 * 0.08 + 0.02, 0.015);

                // Spreading smoke on the way out
                serverWorld.method_65096(class_2398.field_11251,
                        mouthX + look.field_1352 * 0.2, mouthY + 0.1, mouthZ + look.field_1350 * 0.2,
                        1, 0.05, 0.03, 0.05, 0.01);
            }

            // Final puff at tip
            if (ticksUsed == 47) {
                serverWorld.method_65096(class_2398.field_11251,
                        tipX, tipY, tipZ, 2, 0.01, 0.02, 0.01, 0.005);
            }
        }
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        // Effects apply once, on the server, and only for server players; on the client the stack
        // comes back untouched.
        if (!world.field_9236 && user instanceof class_3222 player) {
            // A missing drug record skips the dose and addiction points, but the status effects
            // below still apply.
            DrugProperties props = DrugProperties.of(player);
            if (props != null) {
                props.addDrug(DrugType.PSYCHEDELIC_LIGHT, 0.1f);
                AddictionManager.addAddictionPoints(player, DrugType.PSYCHEDELIC_LIGHT);
            }
            // Durations are in ticks: 500, 1200 and 2400 twice, all at amplifier 0; the first two
            // show particles and the last two hide them.
            player.method_6092(new class_1293(
                    class_1294.field_5916, 500, 0, false, true, true));
            player.method_6092(new class_1293(
                    class_1294.field_5903, 1200, 0, false, true, true));
            player.method_6092(new class_1293(
                    class_1294.field_5925, 2400, 0, false, false, true));
            player.method_6092(new class_1293(
                    class_1294.field_5904, 2400, 0, false, false, true));
            // Players with the creative ability flag keep the item; everyone else loses one.
            if (!player.method_31549().field_7477) stack.method_7934(1);
        }
        return stack;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8953;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        // Must stay equal to the constant the tick phases are measured against.
        return TOTAL_USE_TIME;
    }
}
