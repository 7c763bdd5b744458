package com.Veldezo.viperr.brewing;

import com.Veldezo.viperr.Viperr;
import com.Veldezo.viperr.item.ModItems;

import net.minecraft.class_1799;
import net.minecraft.class_1802;

/**
 * Meth Brewing Logic
 * Handles quality tracking and correct input verification.
 */
public final class MethBrewingLogic {

    private static final int IDEAL_AGE = 200; // 10 seconds
    private static final int PENALTY_INTERVAL = 20; // 1 second
    private static final int PENALTY = 10;
    private static final int GOOD_QUALITY = 80;

    private MethBrewingLogic() {}

    // Stores the quality on the output stack
    private static class_1799 withQuality(class_1799 stack, int quality) {
        stack.method_57379(Viperr.METH_QUALITY, quality);
        return stack;
    }

    // Checks whether the input/ingredient pair is a valid recipe
    public static boolean canBrew(class_1799 input, class_1799 ingredient) {
        // Stage 1: Acid Potion + ingredient = Phosphoric Acid
        if (input.method_31574(ModItems.ACID_POTION) && ingredient.method_31574(class_1802.field_8725)) {
            return true;
        }

        // Stage 2: Phosphoric Acid + Pseudo Piece = Meth Level 1/2
        if (input.method_31574(ModItems.PHOSPHORIC_ACID) && ingredient.method_31574(ModItems.PSEUDO_PIECE)) {
            return true;
        }

        return false;
    }

    // Produces the brewing output once the stack is old enough
    public static class_1799 finish(class_1799 input, class_1799 ingredient) {
        int age = input.method_58695(Viperr.METH_BREW_AGE, 0);

        if (age < IDEAL_AGE) {
            return class_1799.field_8037;
        }

        int quality = getQuality(age);

        // Stage 1: ACID_POTION + ingredient -> PHOSPHORIC_ACID
        if (input.method_31574(ModItems.ACID_POTION) && ingredient.method_31574(class_1802.field_8725)) {

            if (quality >= GOOD_QUALITY) {
                return new class_1799(ModItems.PHOSPHORIC_ACID);
            }
            return new class_1799(class_1802.field_8777); // Low-quality result
        }

        // Stage 2: PHOSPHORIC_ACID + PSEUDO_PIECE -> METH
        if (input.method_31574(ModItems.PHOSPHORIC_ACID) && ingredient.method_31574(ModItems.PSEUDO_PIECE)) {

            class_1799 output = (quality >= GOOD_QUALITY)
                    ? new class_1799(ModItems.LIQUID_METH_LEVEL_2)
                    : new class_1799(ModItems.LIQUID_METH_LEVEL_1);

            return withQuality(output, quality);
        }

        return class_1799.field_8037;
    }

    // Formula: 100 - 10 * (time above ideal rounded up to full seconds)
    private static int getQuality(int age) {
        int lateTicks = Math.max(0, age - IDEAL_AGE);
        int penalty = ((lateTicks + PENALTY_INTERVAL - 1) / PENALTY_INTERVAL) * PENALTY;
        return Math.max(0, Math.min(100, 100 - penalty));
    }
}
