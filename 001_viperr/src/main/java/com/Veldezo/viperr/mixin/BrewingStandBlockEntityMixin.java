/*
 * Adds a manual, timed brewing process to the brewing stand alongside the normal one. On each
 * server tick, after the original tick, bottle slots 0 to 2 whose contents
 * MethBrewingLogic.canBrew accepts with the slot 3 ingredient gain one METH_BREW_AGE step, up to
 * 400. A bottle starting from age 0 spends one fuel from field_11885. The progress value
 * field_11878 is then overwritten from the most advanced bottle, and the insertion hooks reset the
 * age on incoming custom bottles so each one starts fresh.
 */
package com.Veldezo.viperr.mixin;

import com.Veldezo.viperr.Viperr;
import com.Veldezo.viperr.brewing.MethBrewingLogic;
import com.Veldezo.viperr.item.ModItems;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2586;
import net.minecraft.class_2589;
import net.minecraft.class_2591;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2589.class)
public abstract class BrewingStandBlockEntityMixin extends class_2586 {
	private static final int METH_IDEAL_BREW_TIME = 200;
	private static final int METH_TOTAL_BREW_TIME = 400;

	@Shadow
	private class_2371<class_1799> field_11882;
	@Shadow
	int field_11878;
	@Shadow
	int field_11885;

	public BrewingStandBlockEntityMixin(class_2591<?> type, class_2338 pos, class_2680 state) {
		super(type, pos, state);
	}

	/**
	 * Because this runs after the original tick, the field_11878 value written here is the one
	 * that stands for the tick while a meth recipe is present.
	 */
	@Inject(method = "method_31665", at = @At("TAIL"))
	private static void vapeaholic$ageMethLiquids(class_1937 world, class_2338 pos, class_2680 state,
			class_2589 blockEntity, CallbackInfo ci) {
		if (world.field_9236) {
			return;
		}

		BrewingStandBlockEntityMixin accessor = (BrewingStandBlockEntityMixin) (Object) blockEntity;
		if (!accessor.hasAnyMethRecipe()) {
			return;
		}

		// method_5431 is called only when some age component changed, so idle stands are not
		// marked every tick.
		if (accessor.tickManualMethBrewing()) {
			blockEntity.method_5431();
		}
	}

	@Inject(method = "method_5437", at = @At("HEAD"), cancellable = true)
	private void vapeaholic$allowCustomPotionSlots(int slot, class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
		// Stripping any age here means a partly brewed bottle that is moved out and back in
		// restarts at zero and must pay fuel again.
		if (slot >= 0 && slot <= 2 && isCustomBrewingBottle(stack)) {
			stack.method_57381(Viperr.METH_BREW_AGE);
			cir.setReturnValue(true);
		}
	}

	@Inject(method = "method_5492", 
		at = @At("HEAD"), 
		cancellable = true)
	private void vapeaholic$allowHopperCustomPotionSlots(int slot, class_1799 stack, class_2350 dir, CallbackInfoReturnable<Boolean> cir) {
		// This gives the same acceptance as the direct check, for the insertion path that takes a
		// direction argument.
		if (slot >= 0 && slot <= 2 && isCustomBrewingBottle(stack)) {
			stack.method_57381(Viperr.METH_BREW_AGE);
			cir.setReturnValue(true);
		}
	}

	private static boolean isCustomBrewingBottle(class_1799 stack) {
		return stack.method_31574(ModItems.ACID_POTION)
				|| stack.method_31574(ModItems.PHOSPHORIC_ACID)
				|| stack.method_31574(ModItems.LIQUID_METH_LEVEL_1)
				|| stack.method_31574(ModItems.LIQUID_METH_LEVEL_2);
	}

	private boolean hasAnyMethRecipe() {
		class_1799 ingredient = field_11882.get(3);
		for (int slot = 0; slot < 3; slot++) {
			class_1799 input = field_11882.get(slot);
			if (MethBrewingLogic.canBrew(input, ingredient)) {
				return true;
			}
		}
		return false;
	}

	private boolean tickManualMethBrewing() {
		class_1799 ingredient = field_11882.get(3);
		boolean changed = false;

		for (int slot = 0; slot < 3; slot++) {
			class_1799 input = field_11882.get(slot);
			if (MethBrewingLogic.canBrew(input, ingredient)) {
				int age = input.method_58695(Viperr.METH_BREW_AGE, 0);
				// Bottles that have already started keep aging with no fuel; only a fresh bottle
				// needs one. For example, with fuel 2 and three fresh bottles, slots 0 and 1 start
				// and slot 2 waits for more fuel.
				if (age != 0 || field_11885 > 0) {
					if (age == 0) {
						field_11885--;
					}
					// The age is capped at METH_TOTAL_BREW_TIME, so a bottle left in place stays
					// at 400.
					input.method_57379(Viperr.METH_BREW_AGE, Math.min(METH_TOTAL_BREW_TIME, age + 1));
					changed = true;
				}
			} else if (input.method_58694(Viperr.METH_BREW_AGE) != null) {
				input.method_57381(Viperr.METH_BREW_AGE);
				changed = true;
			}
		}

		int maxAge = getMaxMethBrewAge(ingredient);
		if (maxAge > 0) {
			// The shown time counts down from 400: a leading age of 150 gives 250, and a finished
			// 400 gives 0. When no bottle has any age, the value is left as it was.
			field_11878 = Math.max(0, METH_TOTAL_BREW_TIME - maxAge);
		}

		return changed;
	}

	private int getMaxMethBrewAge(class_1799 ingredient) {
		int maxAge = 0;
		for (int slot = 0; slot < 3; slot++) {
			class_1799 input = field_11882.get(slot);
			if (MethBrewingLogic.canBrew(input, ingredient)) {
				maxAge = Math.max(maxAge, input.method_58695(Viperr.METH_BREW_AGE, 0));
			}
		}
		return maxAge;
	}
}
