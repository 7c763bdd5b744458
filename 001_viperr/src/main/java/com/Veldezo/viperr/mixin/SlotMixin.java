/*
 * Applies to every slot's take method but acts only for the brewing stand's potion slot class.
 * When a stack is taken from that slot, MethBrewingLogic.finish decides whether the bottle is
 * done. If it is, one ingredient is consumed and the finished result is returned in place of the
 * taken stack; if not, the stack's brew age is stripped.
 */
package com.Veldezo.viperr.mixin;

import com.Veldezo.viperr.Viperr;
import com.Veldezo.viperr.brewing.MethBrewingLogic;

import net.minecraft.class_1263;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1735.class)
public class SlotMixin {
	@Shadow
	@Final
	public class_1263 field_7871;

	@Inject(method = "method_7671", at = @At("RETURN"), cancellable = true)
	private void vapeaholic$finishManualMethBrewFromPotionSlot(int amount, CallbackInfoReturnable<class_1799> cir) {
		// The exact runtime class name is compared because this mixin lands in the shared base
		// slot class, so every other slot subclass returns here unchanged.
		if (!getClass().getName().equals("net.minecraft.class_1708$class_1711")) {
			return;
		}

		class_1799 stack = cir.getReturnValue();
		class_1799 ingredient = field_7871.method_5438(3);
		class_1799 result = MethBrewingLogic.finish(stack, ingredient);
		if (result.method_7960()) {
			// Taking an unfinished bottle out discards its progress instead of carrying it along.
			stack.method_57381(Viperr.METH_BREW_AGE);
			return;
		}

		ingredient.method_7934(1);
		cir.setReturnValue(result);
	}
}
