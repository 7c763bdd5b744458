/*
 * Block half of a cauldron that cooks one item over time. The block holds only a WATER state flag
 * and passes everything else to HeatedCauldronBlockEntity. Its ticker calls the entity's static
 * tick. Using it with a held stack either fills water or inserts an ingredient, using it
 * empty-handed takes the contents out, and removing it spills whatever is still inside. All
 * interaction logic runs on the server only; the client side returns field_5812 straight away.
 */
package com.Veldezo.viperr.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2371;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

public class HeatedCauldronBlock extends class_2248 implements class_2343 {
	public static final MapCodec<HeatedCauldronBlock> CODEC = method_54094(HeatedCauldronBlock::new);
	public static final class_2746 WATER = class_2746.method_11825("water");

	public HeatedCauldronBlock(class_4970.class_2251 settings) {
		super(settings);
		// The default state has WATER false, matching a new entity whose hasWater also starts
		// false.
		this.method_9590(this.method_9564().method_11657(WATER, false));
	}

	@Override
	protected MapCodec<? extends class_2248> method_53969() {
		return CODEC;
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new HeatedCauldronBlockEntity(pos, state);
	}

	@Override
	public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state,
			class_2591<T> type) {
		// Returning null for any other type attaches no ticker, so the cast in the lambda below
		// only ever sees HeatedCauldronBlockEntity.
		if (type != ModBlockEntities.HEATED_CAULDRON) {
			return null;
		}
		return (tickerWorld, pos, tickerState, blockEntity) ->
				HeatedCauldronBlockEntity.tick(tickerWorld, pos, tickerState, (HeatedCauldronBlockEntity) blockEntity);
	}

	@Override
	protected class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
			class_1268 hand, class_3965 hit) {
		if (world.field_9236) {
			return class_1269.field_5812;
		}

		if (world.method_8321(pos) instanceof HeatedCauldronBlockEntity cauldron) {
			// Water is checked first, so a field_8705 stack is never offered to tryInsert. The
			// state flag is set only when the entity accepted the water, which keeps the two in
			// step.
			if (stack.method_31574(class_1802.field_8705) && cauldron.tryFillWater()) {
				world.method_8652(pos, state.method_11657(WATER, true), 3);
				// Players for whom method_68878 is true keep their stack as it is.
				if (!player.method_68878()) {
					player.method_6122(hand, new class_1799(class_1802.field_8550));
				}
				return class_1269.field_52422;
			}

			// Any other stack goes to tryInsert, which accepts only a known ingredient into an
			// empty slot; anything else falls through to field_52423.
			if (cauldron.tryInsert(stack)) {
				return class_1269.field_52422;
			}
		}

		return class_1269.field_52423;
	}

	@Override
	protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
		if (world.field_9236) {
			return class_1269.field_5812;
		}

		if (world.method_8321(pos) instanceof HeatedCauldronBlockEntity cauldron) {
			// Contents come out only when finished, or early when method_5715 is true. An early
			// take throws away progress, because takeStack resets it.
			if (!cauldron.getStack().method_7960() && (cauldron.isFinished() || player.method_5715())) {
				class_1799 result = cauldron.takeStack();
				// If method_7270 cannot place the result, it is dropped with method_7328 instead.
				if (!player.method_7270(result)) {
					player.method_7328(result, false);
				}
				return class_1269.field_52422;
			}
			// On the server every branch reports field_52422, even when nothing was taken.
			return class_1269.field_52422;
		}

		return class_1269.field_52422;
	}

	// Drops the cauldron's contents unless the block stays the same
	@Override
	protected void method_66388(class_2680 state, class_3218 world, class_2338 pos, boolean moved) {
		if (state.method_27852(world.method_8320(pos).method_26204())) {
			super.method_66388(state, world, pos, moved);
			return;
		}

		if (world.method_8321(pos) instanceof HeatedCauldronBlockEntity cauldron) {
			// The single stack is wrapped in a one-element list because method_17349 takes a list.
			class_2371<class_1799> drops = class_2371.method_10213(1, cauldron.getStack());
			class_1264.method_17349(world, pos, drops);
		}
		super.method_66388(state, world, pos, moved);
	}

	/**
	 * Rounds the temperature to whole degrees, e.g. 61.6 shows as "t - 62C".
	 */
	public static String formatStatus(HeatedCauldronBlockEntity cauldron) {
		return "t - " + cauldron.getTemperature() + "C";
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(WATER);
	}
}
