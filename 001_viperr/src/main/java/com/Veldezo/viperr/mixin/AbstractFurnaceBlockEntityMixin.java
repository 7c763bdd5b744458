/*
 * Changes two steps of a furnace-type block entity for the mod's items. Before fuel time is
 * computed, a check returns zero unless a resin or liquid-meth input in slot 0 is paired with its
 * required fuel, so those inputs cannot be fueled by anything else. During the smelt step, a
 * METH_QUALITY value is copied from a liquid-meth input onto a meth chunk in output slot 2.
 */
package com.Veldezo.viperr.mixin;

import com.Veldezo.viperr.Viperr;
import com.Veldezo.viperr.item.ModItems;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1874;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2609;
import net.minecraft.class_2680;
import net.minecraft.class_5455;
import net.minecraft.class_8786;
import net.minecraft.class_9696;
import net.minecraft.class_9895;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2609.class)
public abstract class AbstractFurnaceBlockEntityMixin extends class_2586 {
	@Shadow
	protected class_2371<class_1799> field_11984;

	public AbstractFurnaceBlockEntityMixin(class_2591<?> type, class_2338 pos, class_2680 state) {
		super(type, pos, state);
	}

	/**
	 * Both checks run. Either one setting zero cancels the original fuel lookup, while no match
	 * lets the original method compute the fuel time.
	 */
	@Inject(method = "method_11200", at = @At("HEAD"), cancellable = true)
	private void vapeaholic$requireAcidForOpiumBase(class_9895 fuelRegistry, class_1799 fuelStack,
			CallbackInfoReturnable<Integer> cir) {
		// Slot 0 of field_11984 is read as the smelting input.
		class_1799 inputStack = field_11984.get(0);
		if (inputStack.method_31574(ModItems.DRY_OPIUM_RESIN)
				&& !fuelStack.method_31574(ModItems.ACID_POTION)) {
			cir.setReturnValue(0);
		}
		if ((inputStack.method_31574(ModItems.LIQUID_METH_LEVEL_1)
				|| inputStack.method_31574(ModItems.LIQUID_METH_LEVEL_2))
				&& !fuelStack.method_31574(class_1802.field_8183)) {
			cir.setReturnValue(0);
		}
	}

	/**
	 * The hook runs just before the method_7934 call, so input and output are read before that
	 * call changes either stack.
	 */
	@Inject(method = "method_11203", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1799;method_7934(I)V"))
	private static void vapeaholic$copyMethQualityToChunk(class_5455 registryManager,
			class_8786<? extends class_1874> recipe, class_9696 input, class_2371<class_1799> slots,
			int count, CallbackInfoReturnable<Boolean> cir) {
		class_1799 inputStack = input.comp_2676();
		class_1799 outputStack = slots.get(2);
		if ((inputStack.method_31574(ModItems.LIQUID_METH_LEVEL_1)
				|| inputStack.method_31574(ModItems.LIQUID_METH_LEVEL_2))
				&& outputStack.method_31574(ModItems.METH_CHUNK)) {
			// An input with no quality gives 60. The value is set on the whole output stack, so
			// each smelt overwrites whatever quality chunks already in the slot carried.
			int quality = inputStack.method_58695(Viperr.METH_QUALITY, 60);
			outputStack.method_57379(Viperr.METH_QUALITY, quality);
		}
	}
}
