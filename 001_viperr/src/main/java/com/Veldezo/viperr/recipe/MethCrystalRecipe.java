/*
 * Defines a special crafting recipe in which one METH_CHUNK plus one MORTAR give five METH_CRYSTAL
 * carrying the chunk's METH_QUALITY, and the mortar comes back one point more damaged. matches and
 * craft share the private helpers findMethChunk, containsMortar and countItems, and each helper
 * walks the whole grid. The quality also chooses a float stored in the field_49637 component.
 * method_8116 and method_8115 forward to craft and matches.
 */
package com.Veldezo.viperr.recipe;

import com.Veldezo.viperr.Viperr;
import com.Veldezo.viperr.item.ModItems;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_3955;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_9280;
import net.minecraft.class_9334;
import net.minecraft.class_9694;

public class MethCrystalRecipe extends class_1852 {

	public MethCrystalRecipe(class_7710 category) {
		super(category);
	}

	public boolean matches(class_9694 input, class_1937 world) {
		// Needs exactly two non-empty slots with exactly one chunk and exactly one mortar. Those
		// two slots leave no room for any other item, so a third stack fails the count.
		return findMethChunk(input) != null && countItems(input) == 2 && containsMortar(input);
	}

	public class_1799 craft(class_9694 input, class_7225.class_7874 lookup) {
		class_1799 chunk = findMethChunk(input);
		// craft repeats the chunk and mortar checks and returns field_8037 when either check
		// fails.
		if (chunk == null || !containsMortar(input)) {
			return class_1799.field_8037;
		}

		// A chunk without METH_QUALITY counts as 60.
		int quality = chunk.method_58695(Viperr.METH_QUALITY, 60);

		class_1799 result = new class_1799(ModItems.METH_CRYSTAL, 5);
		result.method_57379(Viperr.METH_QUALITY, quality);

		// Example: quality 90 gives 2.0, the default 60 gives 1.0 and 40 gives 0.0; exactly 85 or
		// 55 falls into the higher band.
		float modelIndex = (quality >= 85) ? 2.0f : (quality >= 55) ? 1.0f : 0.0f;
		// The index is the only float in the first list of the class_9280, and the other three
		// lists are empty.
		result.method_57379(class_9334.field_49637,
				new class_9280(
						List.of(modelIndex),
						List.of(),
						List.of(),
						List.of()));

		return result;
	}

	@Override
	public class_2371<class_1799> method_17704(class_9694 input) {
		class_2371<class_1799> remainders = class_3955.method_64671(input);

		for (int i = 0; i < input.method_59983(); i++) {
			class_1799 stack = input.method_59984(i);
			// The mortar gets the same remainder rule as in the other mortar recipes: one more
			// damage point while that stays below method_7936, otherwise the slot keeps the
			// default.
			if (stack.method_31574(ModItems.MORTAR) && stack.method_7963()) {
				class_1799 mortar = stack.method_46651(1);
				int nextDamage = mortar.method_7919() + 1;
				if (nextDamage < mortar.method_7936()) {
					mortar.method_7974(nextDamage);
					remainders.set(i, mortar);
				}
			}
		}
		return remainders;
	}

	@Override
	public class_1865<? extends MethCrystalRecipe> method_8119() {
		return ModRecipes.METH_CRYSTAL;
	}

	private static class_1799 findMethChunk(class_9694 input) {
		class_1799 found = null;
		for (int i = 0; i < input.method_59983(); i++) {
			class_1799 stack = input.method_59984(i);
			if (stack.method_31574(ModItems.METH_CHUNK)) {
				// A second chunk returns null, so matches and craft treat it the same as having no
				// chunk.
				if (found != null) return null; // only one allowed
				found = stack;
			}
		}
		return found;
	}

	private static boolean containsMortar(class_9694 input) {
		boolean found = false;
		for (int i = 0; i < input.method_59983(); i++) {
			class_1799 stack = input.method_59984(i);
			if (stack.method_31574(ModItems.MORTAR)) {
				// Two mortar slots give false, the same result as none.
				if (found) return false;
				found = true;
			}
		}
		return found;
	}

	/**
	 * Counts non-empty slots, not items, so one slot holding several chunks adds 1.
	 */
	private static int countItems(class_9694 input) {
		int count = 0;
		for (int i = 0; i < input.method_59983(); i++) {
			if (!input.method_59984(i).method_7960()) {
				count++;
			}
		}
		return count;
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
