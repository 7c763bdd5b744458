/*
 * A crop that grows on a fixed timer rather than by chance, and is harvested by hand. Placing it
 * on the server schedules a tick 1800 later. Each scheduled tick raises the age by one and
 * schedules the next, until the maximum is reached. The other growth hooks are overridden to do
 * nothing or return false. Using a mature crop gives one UNKNOWN_MUSHROOM and removes the block,
 * while method_9832 returns UNKNOWN_SPORES.
 */
package com.Veldezo.viperr.block;

import com.Veldezo.viperr.item.ModItems;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class UnknownMushroomBlock extends class_2302 {
	public static final MapCodec<UnknownMushroomBlock> CODEC = method_54094(UnknownMushroomBlock::new);
	private static final int GROWTH_TICK_DELAY = 1800;

	public UnknownMushroomBlock(class_4970.class_2251 settings) {
		super(settings);
	}

	@Override
	public MapCodec<? extends class_2302> method_53969() {
		return CODEC;
	}

	@Override
	protected boolean method_9695(class_2680 floor, class_1922 world, class_2338 pos) {
		// Only field_10114 counts as valid ground for this crop.
		return floor.method_27852(class_2246.field_10114);
	}

	@Override
	protected class_1935 method_9832() {
		return ModItems.UNKNOWN_SPORES;
	}

	// Growth only happens through scheduled ticks
	@Override
	protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
	}

	@Override
	public boolean method_9651(class_4538 world, class_2338 pos, class_2680 state) {
		return false;
	}

	@Override
	public boolean method_9650(class_1937 world, class_5819 random, class_2338 pos, class_2680 state) {
		return false;
	}

	@Override
	public void method_9652(class_3218 world, class_5819 random, class_2338 pos, class_2680 state) {
	}

	@Override
	protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
		super.method_9615(state, world, pos, oldState, notify);
		if (!world.field_9236) {
			// Scheduled only on the server. A crop with N ages still to go reaches the top after N
			// × 1800.
			world.method_64310(pos, this, GROWTH_TICK_DELAY);
		}
	}

	@Override
	protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
		int age = method_9829(state);
		// At the maximum age no new tick is scheduled, so growth simply stops.
		if (age < method_9827()) {
			world.method_8652(pos, method_9828(age + 1), 2);
			world.method_64310(pos, this, GROWTH_TICK_DELAY);
		}
	}

	@Override
	protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
			class_3965 hit) {
		// Unripe crops and the client side return field_5811 and do nothing.
		if (world.field_9236 || !method_9825(state)) {
			return class_1269.field_5811;
		}

		class_1799 stack = new class_1799(ModItems.UNKNOWN_MUSHROOM);
		// If method_7270 cannot take the stack, it is dropped with method_7328 instead.
		if (!player.method_7270(stack)) {
			player.method_7328(stack, false);
		}

		// The block is removed outright with method_8650 rather than set back to a younger age.
		world.method_8650(pos, false);
		return class_1269.field_52422;
	}
}
