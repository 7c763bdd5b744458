/*
 * Before a quick move (method_7601) from one of the brewing screen's three bottle slots, a bottle
 * that MethBrewingLogic.finish turns into a result is replaced by that result and one ingredient
 * is consumed, so the move carries the finished item.
 */
package com.Veldezo.viperr.mixin;

import com.Veldezo.viperr.brewing.MethBrewingLogic;

import net.minecraft.class_1657;
import net.minecraft.class_1708;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1708.class)
public class BrewingStandScreenHandlerMixin {
	@Inject(method = "method_7601", at = @At("HEAD"))
	private void vapeaholic$finishManualMethBrewBeforeQuickMove(class_1657 player, int slotIndex,
			CallbackInfoReturnable<class_1799> cir) {
		// Only slots 0 to 2 hold bottles; other indices are left to the original code.
		if (slotIndex < 0 || slotIndex > 2) {
			return;
		}

		class_1708 handler = (class_1708) (Object) this;
		class_1735 slot = handler.method_7611(slotIndex);
		class_1799 stack = slot.method_7677();
		class_1799 ingredient = slot.field_7871.method_5438(3);
		class_1799 result = MethBrewingLogic.finish(stack, ingredient);
		if (result.method_7960()) {
			return;
		}

		// One ingredient is used per finished bottle, taken from slot 3 of the slot's inventory.
		ingredient.method_7934(1);
		slot.method_53512(result);
	}
}
