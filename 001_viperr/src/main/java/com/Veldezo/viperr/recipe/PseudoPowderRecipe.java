/*
 * Crafting rule that matches only when the grid holds exactly four non-empty stacks, one for each
 * item tracked by hasSugar, hasBlaze, hasGunpowder and hasMortar, in any slots. Crafting returns a
 * new PSEUDO_POWDER stack whatever the input. The remainder step puts a damageable mortar back in
 * its slot with one more point of damage. The overridden methods delegate to matches and craft,
 * and method_8119 links the recipe to ModRecipes.PSEUDO_POWDER.
 */
package com.Veldezo.viperr.recipe;

import com.Veldezo.viperr.item.ModItems;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_3955;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_9694;

public class PseudoPowderRecipe extends class_1852 {
    public PseudoPowderRecipe(class_7710 craftingRecipeCategory) {
        super(craftingRecipeCategory);
    }

    /**
     * Checks each slot once. A second copy of a tracked item, or any other non-empty stack,
     * returns false at once, so the slot layout never matters. For example, the four items
     * anywhere give true, and adding another sugar gives false.
     */
    public boolean matches(class_9694 input, class_1937 world) {
        boolean hasSugar = false;
        boolean hasBlaze = false;
        boolean hasGunpowder = false;
        boolean hasMortar = false;
        int totalItems = 0;

        for (int i = 0; i < input.method_59983(); i++) {
            class_1799 stack = input.method_59984(i);

            if (stack.method_7960()) continue;
            totalItems++;

            if (stack.method_31574(class_1802.field_8479)) {
                if (hasSugar) return false;
                hasSugar = true;
                continue;
            }

            if (stack.method_31574(class_1802.field_8183)) {
                if (hasBlaze) return false;
                hasBlaze = true;
                continue;
            }

            if (stack.method_31574(class_1802.field_8054)) {
                if (hasGunpowder) return false;
                hasGunpowder = true;
                continue;
            }

            if (stack.method_31574(ModItems.MORTAR)) {
                if (hasMortar) return false;
                hasMortar = true;
                continue;
            }

            return false;
        }

        return hasSugar && hasBlaze && hasGunpowder && hasMortar && totalItems == 4;
    }

    public class_1799 craft(class_9694 input, class_7225.class_7874 lookup) {
        // Input and lookup are ignored, so each call builds a fresh single stack.
        return new class_1799(ModItems.PSEUDO_POWDER);
    }

    @Override
    public class_2371<class_1799> method_17704(class_9694 input) {
        // Starts from the default remainder list, then replaces only the mortar slots.
        class_2371<class_1799> remainders = class_3955.method_64671(input);

        // The mortar stays in the grid with one more point of damage unless it breaks
        for (int i = 0; i < input.method_59983(); i++) {
            class_1799 stack = input.method_59984(i);
            if (!stack.method_31574(ModItems.MORTAR)) continue;
            // A mortar that fails method_7963 keeps its default remainder entry.
            if (!stack.method_7963()) continue;

            class_1799 mortar = stack.method_46651(1); // copy
            // With method_7936() at 64 and damage 62, nextDamage 63 is stored. At damage 63,
            // nextDamage 64 fails the test and the slot keeps its default entry.
            int nextDamage = mortar.method_7919() + 1;
            if (nextDamage < mortar.method_7936()) {
                mortar.method_7974(nextDamage);
                remainders.set(i, mortar);
            }
        }

        return remainders;
    }

    @Override
    public class_1865<? extends PseudoPowderRecipe> method_8119() {
        return ModRecipes.PSEUDO_POWDER;
    }

    /**
     * Engine entry points forward to the public methods, so their logic lives in one place.
     */
    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) {
        return craft(input, lookup);
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        return matches(input, world);
    }
}
