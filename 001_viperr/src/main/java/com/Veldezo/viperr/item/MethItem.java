/*
 * Consumable whose effects scale with a quality value read from the stack, defaulting to 60 when
 * the value is absent. Use starts at once from either hand. After 24 ticks the server-side finish
 * callback picks a stimulant tier using quality thresholds of 85 and 55, and records the dose and
 * addiction points. It then layers positive effects and quality-dependent side effects, plays a
 * sound and consumes one item.
 */
package com.Veldezo.viperr.item;

import com.Veldezo.viperr.Viperr;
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
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class MethItem extends class_1792 {

    public MethItem(class_1792.class_1793 settings) { super(settings); }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // No hand or off-hand check, unlike the joint, so either hand starts use.
        user.method_6019(hand);
        return class_1269.field_5812;
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        if (!world.field_9236 && user instanceof class_3222 player) {
            // A stack without the quality component falls back to 60, which lands in the middle
            // tier.
            int quality = stack.method_58695(Viperr.METH_QUALITY, 60);
            // 3600 ticks for most effects; the third effect below uses half, 1800.
            int baseDuration = 3600;

            DrugProperties props = DrugProperties.of(player);
            if (props != null) {
                // Higher quality picks a heavier type with a smaller dose: quality 90 gives heavy
                // at 0.35, 70 gives medium at 0.45, and 40 gives light at 0.6.
                if (quality >= 85) {
                    props.addDrug(DrugType.STIMULANT_HEAVY, 0.35f);
                    AddictionManager.addAddictionPoints(player, DrugType.STIMULANT_HEAVY);
                } else if (quality >= 55) {
                    props.addDrug(DrugType.STIMULANT_MEDIUM, 0.45f);
                    AddictionManager.addAddictionPoints(player, DrugType.STIMULANT_MEDIUM);
                } else {
                    props.addDrug(DrugType.STIMULANT_LIGHT, 0.6f);
                    AddictionManager.addAddictionPoints(player, DrugType.STIMULANT_LIGHT);
                }
            }

            player.method_6092(new class_1293(
                    class_1294.field_5904, baseDuration, 1, false, false, true));
            player.method_6092(new class_1293(
                    class_1294.field_5917, baseDuration, 1, false, false, true));
            // Amplifier 1 from quality 55 upward, otherwise 0.
            player.method_6092(new class_1293(
                    class_1294.field_5910, baseDuration / 2, quality >= 55 ? 1 : 0, false, false, true));
            player.method_6092(new class_1293(
                    class_1294.field_5925, baseDuration, 0, false, false, true));

            // Adds a second instance of the earlier effect type with a shorter 1200-tick duration
            // at amplifier 2.
            if (quality >= 85) {
                // Pure product adds a stronger extra boost
                player.method_6092(new class_1293(
                        class_1294.field_5917, 1200, 2, false, false, true));
            }

            // Side effects last longer and hit harder the lower the quality
            int nauseaDuration = (120 - quality) * 20 / 2;
            // Quality 60 gives (120-60)*20/2 = 600 ticks and quality 100 gives 200; below 55 the
            // amplifier rises to 1.
            player.method_6092(new class_1293(
                    class_1294.field_5916, nauseaDuration,
                    quality < 55 ? 1 : 0, false, false, true));
            // Same shape with 140: quality 60 gives 800 ticks and quality 100 gives 400.
            player.method_6092(new class_1293(
                    class_1294.field_5903, (140 - quality) * 20 / 2,
                    quality < 55 ? 1 : 0, false, false, true));

            // Only low-quality product gets these three extra effects, lasting 1800, 400 and 400
            // ticks.
            if (quality < 55) {
                player.method_6092(new class_1293(class_1294.field_5911, 1800, 0, false, false, true));
                player.method_6092(new class_1293(class_1294.field_38092, 400, 0, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5899, 400, 1, false, false, true));
            }

            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14726, class_3419.field_15248, 1f, 1.35f);

            // One item is consumed unless this player check returns true.
            if (!player.method_68878()) stack.method_7934(1);
        }
        return stack;
    }

    @Override public int method_7881(class_1799 stack, class_1309 user) { return 24; }
    @Override public class_1839 method_7853(class_1799 stack) { return class_1839.field_8950; }
}
