/*
 * Lets the brewing stand screen's potion slot accept the mod's four bottle items, matching the
 * block entity's own slot check.
 */
package com.Veldezo.viperr.mixin;

import com.Veldezo.viperr.item.ModItems;

import net.minecraft.class_1263;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net/minecraft/class_1708$class_1711")
public class BrewingStandPotionSlotMixin extends class_1735 {
	public BrewingStandPotionSlotMixin(class_1263 inventory, int index, int x, int y) {
		super(inventory, index, x, y);
	}

	@Inject(method = "method_7631", at = @At("HEAD"), cancellable = true)
	private static void vapeaholic$allowCustomBrewingBottles(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
		// A match returns true and skips the original test; any other stack is judged by that test
		// unchanged.
		if (stack.method_31574(ModItems.ACID_POTION) || stack.method_31574(ModItems.PHOSPHORIC_ACID)
				|| stack.method_31574(ModItems.LIQUID_METH_LEVEL_1) || stack.method_31574(ModItems.LIQUID_METH_LEVEL_2)) {
			cir.setReturnValue(true);
		}
	}
}
