/*
 * Edible item used by holding for 32 ticks. When the hold finishes on the server, the player's
 * DrugProperties gains 0.15 of PSYCHEDELIC_MEDIUM and addiction points are added. Three status
 * effects are then applied, and one item is consumed unless player.method_68878() is true.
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

public class HallucinogenicMushroomItem extends class_1792 {
    public HallucinogenicMushroomItem(class_1792.class_1793 settings) {
        super(settings);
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
            // When no DrugProperties exist, the drug level and addiction updates are skipped, but
            // the effects below still apply and the item is still used.
            if (props != null) {
                props.addDrug(DrugType.PSYCHEDELIC_MEDIUM, 0.15f);
                AddictionManager.addAddictionPoints(player, DrugType.PSYCHEDELIC_MEDIUM);
            }
            // 3600 ticks is three minutes, and amplifier 2 is level III. The third effect lasts 60
            // ticks, or three seconds.
            player.method_6092(new class_1293(class_1294.field_5926, 3600, 2, false, false, true));
            player.method_6092(new class_1293(class_1294.field_5906, 3600, 0, false, false, true));
            player.method_6092(new class_1293(class_1294.field_5902, 60, 0, false, false, true));

            if (!player.method_68878()) stack.method_7934(1);
        }
        return stack;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) { return 32; }

    @Override
    public class_1839 method_7853(class_1799 stack) { return class_1839.field_8950; }
}
