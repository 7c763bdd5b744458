/*
 * Defines a special crafting recipe that needs nine filled slots: eight class_1802.field_8880
 * stacks and one class_1802.field_8868 stack (the shears), and it gives one POPPY_PODS. The shears
 * go back into the remainders one damage point higher while that stays below method_7936. matches,
 * craft and the remainders are reached through method_8115, method_8116 and method_17704.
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

public class PoppyPodsRecipe extends class_1852 {

	public PoppyPodsRecipe(class_7710 category) {
		super(category);
	}

	/**
	 * Needs exactly nine non-empty slots, so only a grid with at least nine slots can match.
	 * Example: eight poppies plus shears give 8, true, 9 and match, while seven poppies plus
	 * shears fail both counts.
	 */
	public boolean matches(class_9694 input, class_1937 world) {
		int poppyCount = 0;
		boolean hasShears = false;
		int totalItems = 0;

		for (int i = 0; i < input.method_59983(); i++) {
			class_1799 stack = input.method_59984(i);

			if (stack.method_7960()) {
				continue;
			}

			totalItems++;

			// Each slot adds one poppy, whatever its stack size.
			if (stack.method_31574(class_1802.field_8880)) {
				poppyCount++;
			} else if (stack.method_31574(class_1802.field_8868)) {
				if (hasShears) {
					return false; // Only one shears allowed
				}
				hasShears = true;
			} else {
				return false; // Invalid ingredient
			}
		}

		return poppyCount == 8 && hasShears && totalItems == 9;
	}

	public class_1799 craft(class_9694 input, class_7225.class_7874 lookup) {
		return new class_1799(ModItems.POPPY_PODS);
	}

	@Override
	public class_2371<class_1799> method_17704(class_9694 input) {
		// Begins from the default remainders and then overrides only the shears slot.
		class_2371<class_1799> remainders = class_3955.method_64671(input);

		for (int i = 0; i < input.method_59983(); i++) {
			class_1799 stack = input.method_59984(i);

			if (stack.method_31574(class_1802.field_8868) && stack.method_7963()) {
				class_1799 shears = stack.method_46651(1);
				int nextDamage = shears.method_7919() + 1;

				// Example: with damage going from 20 to 21 and 21 below method_7936, the damaged
				// shears fill the slot. At the limit the slot keeps the default from method_64671.
				if (nextDamage < shears.method_7936()) {
					shears.method_7974(nextDamage);
					remainders.set(i, shears);
				}
			}
		}

		return remainders;
	}

	@Override
	public class_1865<? extends PoppyPodsRecipe> method_8119() {
		return ModRecipes.POPPY_PODS;
	}

	@Override
	public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) {
		return craft(input, lookup);
	}

	@Override
	public boolean method_8115(class_9694 input, class_1937 world) {
		return matches(input, world);
	}
}
