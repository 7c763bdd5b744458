/*
 * Consumable opiate item whose dose strength comes from a load given at construction. Use starts
 * from either hand without checks. On finishing, the server records a heavy opiate dose and
 * addiction points, applies three status effects (plus an extra one for the brick), plays a sound
 * and consumes one item.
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
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class OpiumItem extends class_1792 {
    /**
     * Divided by 100 to form the dose, so a load of 20 gives 0.2 and 40 gives 0.4.
     */
    private final float drugLoad;

    public OpiumItem(class_1792.class_1793 settings, float drugLoad) {
        super(settings);
        this.drugLoad = drugLoad;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        user.method_6019(hand);
        return class_1269.field_5812;
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        if (!world.field_9236 && user instanceof class_3222 player) {
            DrugProperties props = DrugProperties.of(player);
            if (props != null) {
                // A missing drug record skips the dose and addiction points, while the effects
                // below still apply.
                props.addDrug(DrugType.OPIATE_HEAVY, drugLoad / 100f);
                AddictionManager.addAddictionPoints(player, DrugType.OPIATE_HEAVY);
            }
            // Durations are 3600, 3600 and 1800 ticks at amplifier 0, with particles hidden and
            // icons shown.
            player.method_6092(new class_1293(class_1294.field_5917, 3600, 0, false, false, true));
            player.method_6092(new class_1293(class_1294.field_5925, 3600, 0, false, false, true));
            player.method_6092(new class_1293(class_1294.field_5924, 1800, 0, false, false, true));
            // Compares against the registered brick item, so only brick stacks get this extra
            // 1200-tick effect at amplifier 2.
            if (stack.method_31574(ModItems.OPIUM_BRICK)) {
                player.method_6092(new class_1293(class_1294.field_5910, 1200, 2, false, false, true));
            }
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14726, class_3419.field_15248, 0.8f, 0.7f);
            if (!player.method_68878()) stack.method_7934(1);
        }
        return stack;
    }

    /**
     * Use finishes after 24 ticks.
     */
    @Override public int method_7881(class_1799 stack, class_1309 user) { return 24; }
    @Override public class_1839 method_7853(class_1799 stack) { return class_1839.field_8953; }
}
