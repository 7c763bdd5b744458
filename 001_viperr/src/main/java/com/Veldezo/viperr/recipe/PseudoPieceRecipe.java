/*
 * Defines a special crafting recipe in which one PSEUDO_BRICK and one class_1802.field_8868 stack
 * (the shears), in any two slots, give four PSEUDO_PIECE, and the shears come back one damage
 * point worse. Like MethCrystalRecipe it uses separate whole-grid helpers: countItems for the slot
 * total, and containsPseudoBrick and containsShears, each true only for exactly one matching slot.
 * method_8116 and method_8115 forward to craft and matches.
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

public class PseudoPieceRecipe extends class_1852 {

	public PseudoPieceRecipe(class_7710 category) {
		super(category);
	}

	public boolean matches(class_9694 input, class_1937 world) {
		// A count of 2 together with exactly one brick slot and one shears slot leaves no room for
		// other items. Example: brick, shears and any third item give a count of 3 and fail.
		return countItems(input) == 2 && containsPseudoBrick(input) && containsShears(input);
	}

	public class_1799 craft(class_9694 input, class_7225.class_7874 lookup) {
		// craft re-checks brick and shears but not the slot count, and returns field_8037 if
		// either check fails.
		if (containsPseudoBrick(input) && containsShears(input)) {
			return new class_1799(ModItems.PSEUDO_PIECE, 4);
		}
		return class_1799.field_8037;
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

				// Below method_7936 the damaged shears take the slot; at the limit the slot keeps
				// the default from method_64671.
				if (nextDamage < shears.method_7936()) {
					shears.method_7974(nextDamage);
					remainders.set(i, shears);
				}
			}
		}

		return remainders;
	}

	@Override
	public class_1865<? extends PseudoPieceRecipe> method_8119() {
		return ModRecipes.PSEUDO_PIECE;
	}

	private static boolean containsPseudoBrick(class_9694 input) {
		boolean found = false;
		for (int i = 0; i < input.method_59983(); i++) {
			class_1799 stack = input.method_59984(i);
			if (stack.method_31574(ModItems.PSEUDO_BRICK)) {
				// Returns false at once, so two brick slots read the same as none.
				if (found) return false; // Multiple bricks
				found = true;
			}
		}
		return found;
	}

	private static boolean containsShears(class_9694 input) {
		boolean found = false;
		for (int i = 0; i < input.method_59983(); i++) {
			class_1799 stack = input.method_59984(i);
			if (stack.method_31574(class_1802.field_8868)) {
				// Two shears slots give false, the same as having no shears.
				if (found) return false; // Multiple shears
				found = true;
			}
		}
		return found;
	}

	/**
	 * Counts non-empty slots, not items, so a slot holding several bricks adds 1.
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
