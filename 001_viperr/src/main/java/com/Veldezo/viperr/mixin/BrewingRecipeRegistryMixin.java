/*
 * Extends the brewing recipe registry with extra ingredients and one extra recipe. Three items are
 * accepted as valid ingredients. Pairing a field_8574 stack that has field_8982 contents with a
 * field_21086 stack, in either order, is reported as a recipe whose output is a fresh ACID_POTION.
 * The recipe check and the craft share isAcidRecipe, so they agree on what matches, and anything
 * else falls through to the original registry methods.
 */
package com.Veldezo.viperr.mixin;

import com.Veldezo.viperr.Viperr;
import com.Veldezo.viperr.item.ModItems;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1845;
import net.minecraft.class_1847;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1845.class)
public class BrewingRecipeRegistryMixin {
	/**
	 * Returning true cancels the original check for these three items only; all other stacks still
	 * go through it.
	 */
	@Inject(method = "method_8077", at = @At("HEAD"), cancellable = true)
	private void vapeaholic$allowHoneyBlockIngredient(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
		if (stack.method_31574(class_1802.field_21086) || stack.method_31574(class_1802.field_8725) || stack.method_31574(ModItems.PSEUDO_PIECE)) {
			cir.setReturnValue(true);
		}
	}

	@Inject(method = "method_8072", at = @At("HEAD"), cancellable = true)
	private void vapeaholic$hasAcidRecipe(class_1799 firstStack, class_1799 secondStack,
			CallbackInfoReturnable<Boolean> cir) {
		if (isCustomRecipe(firstStack, secondStack)) {
			cir.setReturnValue(true);
		}
	}

	@Inject(method = "method_8078", at = @At("HEAD"), cancellable = true)
	private void vapeaholic$brewAcidFromPoison(class_1799 firstStack, class_1799 secondStack,
			CallbackInfoReturnable<class_1799> cir) {
		// An empty result means there is no custom match, and the original craft then runs.
		class_1799 result = craftCustom(firstStack, secondStack);
		if (!result.method_7960()) {
			cir.setReturnValue(result);
		}
	}

	private static boolean isCustomRecipe(class_1799 firstStack, class_1799 secondStack) {
		return isAcidRecipe(firstStack, secondStack);
	}

	private static class_1799 craftCustom(class_1799 firstStack, class_1799 secondStack) {
		if (isAcidRecipe(firstStack, secondStack)) {
			// The output carries no data from either input stack.
			return new class_1799(ModItems.ACID_POTION);
		}

		return class_1799.field_8037;
	}

	private static boolean matches(class_1799 firstStack, class_1799 secondStack, class_1792 firstItem, class_1792 secondItem) {
		return firstStack.method_31574(firstItem) && secondStack.method_31574(secondItem)
				|| secondStack.method_31574(firstItem) && firstStack.method_31574(secondItem);
	}

	private static class_1799 withQuality(class_1799 stack, int quality) {
		stack.method_57379(Viperr.METH_QUALITY, Math.max(0, Math.min(100, quality)));
		return stack;
	}

	private static int getQuality(class_1799 firstStack, class_1799 secondStack) {
		int first = firstStack.method_58695(Viperr.METH_QUALITY, 100);
		int second = secondStack.method_58695(Viperr.METH_QUALITY, 100);
		return Math.min(first, second);
	}

	private static boolean isAcidRecipe(class_1799 firstStack, class_1799 secondStack) {
		// Either argument may be the potion, so the pair is checked both ways.
		return isPoisonPotion(firstStack) && secondStack.method_31574(class_1802.field_21086)
				|| isPoisonPotion(secondStack) && firstStack.method_31574(class_1802.field_21086);
	}

	private static boolean isPoisonPotion(class_1799 potionStack) {
		class_1844 contents = potionStack.method_58694(class_9334.field_49651);
		// A null contents component counts as no match rather than causing a failure.
		return potionStack.method_31574(class_1802.field_8574) && contents != null && contents.method_57401(class_1847.field_8982);
	}
}
