/*
 * Defines a special crafting recipe in which exactly one ACTIVATED_OPIUM_BASE and one MORTAR, in
 * any two slots, give three OPIUM_POWDER. The mortar comes back one damage point worse while that
 * stays under method_7936. matches makes a single pass and rejects at the first stray or repeated
 * item. The remainder logic follows the other mortar recipes.
 */
package com.Veldezo.viperr.recipe;

import com.Veldezo.viperr.item.ModItems;

import net.minecraft.class_1799;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_3955;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_9694;

public class OpiumPowderRecipe extends class_1852 {

	public OpiumPowderRecipe(class_7710 category) {
		super(category);
	}

	/**
	 * Duplicates are judged per slot: two base slots fail, but one slot holding several base items
	 * counts once. An empty grid leaves both flags false and fails.
	 */
	public boolean matches(class_9694 input, class_1937 world) {
		boolean hasBase = false;
		boolean hasMortar = false;
		int totalItems = 0;

		for (int i = 0; i < input.method_59983(); i++) {
			class_1799 stack = input.method_59984(i);

			if (stack.method_7960()) {
				continue;
			}

			totalItems++;

			if (stack.method_31574(ModItems.ACTIVATED_OPIUM_BASE)) {
				if (hasBase) return false; // Only one base allowed
				hasBase = true;
			} else if (stack.method_31574(ModItems.MORTAR)) {
				if (hasMortar) return false; // Only one mortar allowed
				hasMortar = true;
			} else {
				return false; // Invalid ingredient
			}
		}

		// Example: a base plus a mortar gives true, true, 2 and matches, while a mortar alone
		// fails on hasBase.
		return hasBase && hasMortar && totalItems == 2;
	}

	/**
	 * craft does not inspect the input and relies on matches having passed.
	 */
	public class_1799 craft(class_9694 input, class_7225.class_7874 lookup) {
		return new class_1799(ModItems.OPIUM_POWDER, 3); // 3 output powder
	}

	@Override
	public class_2371<class_1799> method_17704(class_9694 input) {
		class_2371<class_1799> remainders = class_3955.method_64671(input);

		for (int i = 0; i < input.method_59983(); i++) {
			class_1799 stack = input.method_59984(i);

			// Only a mortar for which method_7963 is true gets a damaged replacement in the
			// remainders.
			if (stack.method_31574(ModItems.MORTAR) && stack.method_7963()) {
				class_1799 mortar = stack.method_46651(1);
				int nextDamage = mortar.method_7919() + 1;

				// Once nextDamage would reach method_7936, the slot keeps the default remainder
				// from method_64671 instead of a damaged mortar.
				if (nextDamage < mortar.method_7936()) {
					mortar.method_7974(nextDamage);
					remainders.set(i, mortar);
				}
			}
		}

		return remainders;
	}

	@Override
	public class_1865<? extends OpiumPowderRecipe> method_8119() {
		return ModRecipes.OPIUM_POWDER;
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
