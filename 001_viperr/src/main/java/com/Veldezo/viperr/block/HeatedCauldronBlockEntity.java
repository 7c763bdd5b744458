/*
 * Holds the state of one cooking cauldron: a single item slot, a water flag, a temperature,
 * progress toward a cook time, a quality score and a finished flag. Each server tick first moves
 * the temperature toward the heat source or room level. It then advances or sets back progress
 * depending on whether the temperature sits inside the current ingredient's window, and reaching
 * the cook time swaps the ingredient for its output. Ingredients and their windows come from
 * getRecipe, while the block class calls tryInsert, tryFillWater and takeStack. All fields are
 * written and read back under fixed keys.
 */
package com.Veldezo.viperr.block;

import com.Veldezo.viperr.item.ModItems;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1262;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3922;

public class HeatedCauldronBlockEntity extends class_2586 {
	/**
	 * Windows include both ends. Opium needs 60–85 for 1200 good ticks; pseudo needs 80–95 for
	 * 2400. Heating above 50 adds 0.05 per tick, so steady heat carries 60 to 85 in 500 ticks. A
	 * full opium cook therefore needs the heat switched off and on to stay in the window.
	 */
	private static final int OPIUM_MIN_TEMPERATURE = 60;
	private static final int OPIUM_MAX_TEMPERATURE = 85;
	private static final int OPIUM_COOK_TIME = 1200;
	private static final int PSEUDO_MIN_TEMPERATURE = 80;
	private static final int PSEUDO_MAX_TEMPERATURE = 95;
	private static final int PSEUDO_COOK_TIME = 2400;
	private static final float ROOM_TEMPERATURE = 20.0f;
	private static final float MAX_TEMPERATURE = 120.0f;

	private final class_2371<class_1799> items = class_2371.method_10213(1, class_1799.field_8037);
	private int progress;
	/**
	 * Quality starts at 100 and drops by one for each tick spent outside the window, never below
	 * 0. Nothing here raises it again except a reset.
	 */
	private int quality = 100;
	private float temperature = ROOM_TEMPERATURE;
	private boolean finished;
	private boolean hasWater;

	public HeatedCauldronBlockEntity(class_2338 pos, class_2680 state) {
		super(ModBlockEntities.HEATED_CAULDRON, pos, state);
	}

	public static void tick(class_1937 world, class_2338 pos, class_2680 state, HeatedCauldronBlockEntity blockEntity) {
		if (world.field_9236) {
			return;
		}

		// Temperature moves every tick, even when the cauldron is empty or finished, so heat built
		// up earlier carries over to the next ingredient.
		blockEntity.updateTemperature(world, pos);

		class_1799 stack = blockEntity.getStack();
		// A finished cauldron holds the output item, and that item has no recipe. Cooking stays
		// halted here, with progress kept full, until takeStack clears finished.
		if (stack.method_7960() || blockEntity.finished) {
			if (!blockEntity.finished) {
				blockEntity.progress = 0;
			}
			blockEntity.method_5431();
			return;
		}

		CookingRecipe recipe = blockEntity.getRecipe(stack);
		if (!blockEntity.hasWater || recipe == null) {
			blockEntity.progress = 0;
			blockEntity.method_5431();
			return;
		}

		// A tick outside the window costs twice what a good tick gains. Example: 100 progress and
		// 10 bad ticks leave 80 progress and cost 10 quality.
		if (blockEntity.isTemperatureGood(recipe)) {
			blockEntity.progress++;
		} else {
			blockEntity.progress = Math.max(0, blockEntity.progress - 2);
			blockEntity.quality = Math.max(0, blockEntity.quality - 1);
		}

		// The ingredient is replaced by a fresh output stack of one, and progress is clamped to
		// the cook time.
		if (blockEntity.progress >= recipe.cookTime()) {
			blockEntity.items.set(0, new class_1799(recipe.output()));
			blockEntity.finished = true;
			blockEntity.progress = recipe.cookTime();
		}
		blockEntity.method_5431();
	}

	/**
	 * Only one item is taken, through method_7971(1) on the held stack, and only into an empty
	 * slot with a known recipe. Each insert restarts progress and quality.
	 */
	public boolean tryInsert(class_1799 heldStack) {
		if (!getStack().method_7960() || getRecipe(heldStack) == null) {
			return false;
		}

		items.set(0, heldStack.method_7971(1));
		progress = 0;
		quality = 100;
		finished = false;
		method_5431();
		return true;
	}

	public boolean tryFillWater() {
		if (hasWater) {
			return false;
		}

		setWater(true);
		method_5431();
		return true;
	}

	/**
	 * Draining is refused while anything sits in the slot, including a finished output.
	 */
	public boolean tryDrainWater() {
		if (!hasWater || !getStack().method_7960()) {
			return false;
		}

		setWater(false);
		method_5431();
		return true;
	}

	/**
	 * Sets only the flag without calling method_5431; the try methods call it themselves.
	 */
	public void setWater(boolean hasWater) {
		this.hasWater = hasWater;
	}

	public class_1799 takeStack() {
		// The stack is read before the slot is cleared, and every piece of cooking state goes back
		// to its starting value.
		class_1799 stack = getStack().method_51164();
		items.set(0, class_1799.field_8037);
		progress = 0;
		quality = 100;
		finished = false;
		method_5431();
		return stack;
	}

	public class_1799 getStack() {
		return items.get(0);
	}

	public int getTemperature() {
		return Math.round(temperature);
	}

	public boolean hasWater() {
		return hasWater;
	}

	public int getProgressPercent() {
		CookingRecipe recipe = getRecipe(getStack());
		// With no recipe the opium cook time is used, so the division never sees zero. For
		// example, 600 of 1200 gives 50.
		int cookTime = recipe == null ? OPIUM_COOK_TIME : recipe.cookTime();
		return Math.min(100, (progress * 100) / cookTime);
	}

	public int getQuality() {
		return quality;
	}

	public boolean isFinished() {
		return finished;
	}

	/**
	 * True only while an opium or pseudo ingredient is actually cooking in water inside its
	 * window.
	 */
	public boolean isCookingToxicRecipe() {
		return hasWater
				&& !finished
				&& (getStack().method_31574(ModItems.POPPY_PODS) || getStack().method_31574(ModItems.PSEUDO_POWDER))
				&& isTemperatureGood();
	}

	public boolean isTemperatureGood() {
		CookingRecipe recipe = getRecipe(getStack());
		return recipe != null && isTemperatureGood(recipe);
	}

	public String getTemperatureHint() {
		if (isTemperatureGood()) {
			return "good";
		}

		// With no recipe the opium minimum is the reference, so an empty cauldron at 70 reads
		// "hot" and one at 40 reads "cold".
		CookingRecipe recipe = getRecipe(getStack());
		int minTemperature = recipe == null ? OPIUM_MIN_TEMPERATURE : recipe.minTemperature();
		return temperature < minTemperature ? "cold" : "hot";
	}

	private boolean isTemperatureGood(CookingRecipe recipe) {
		return temperature >= recipe.minTemperature() && temperature <= recipe.maxTemperature();
	}

	private CookingRecipe getRecipe(class_1799 stack) {
		if (stack.method_31574(ModItems.POPPY_PODS)) {
			return new CookingRecipe(OPIUM_MIN_TEMPERATURE, OPIUM_MAX_TEMPERATURE, OPIUM_COOK_TIME,
					ModItems.WET_OPIUM_RESIN);
		}

		if (stack.method_31574(ModItems.PSEUDO_POWDER)) {
			return new CookingRecipe(PSEUDO_MIN_TEMPERATURE, PSEUDO_MAX_TEMPERATURE, PSEUDO_COOK_TIME,
					ModItems.PSEUDO_PASTE);
		}

		return null;
	}

	private void updateTemperature(class_1937 world, class_2338 pos) {
		if (!hasLitSoulCampfire(world, pos)) {
			// Cooling is a flat 0.05 per tick and stops at room temperature.
			temperature = Math.max(ROOM_TEMPERATURE, temperature - 0.05f);
			return;
		}

		temperature = Math.min(MAX_TEMPERATURE, temperature + getHeatingRate());
	}

	/**
	 * Heating slows as the temperature rises. From 20, about 67 ticks reach 30, 200 more reach 50
	 * and 200 more reach 60, so roughly 467 ticks of heat bring a cold cauldron into the opium
	 * window. The cap is 120.
	 */
	private float getHeatingRate() {
		if (temperature < 30.0f) {
			return 0.15f;
		}

		if (temperature < 50.0f) {
			return 0.10f;
		}

		return 0.05f;
	}

	private static boolean hasLitSoulCampfire(class_1937 world, class_2338 pos) {
		class_2680 heatSource = world.method_8320(pos.method_10074());
		// Heat counts only when the block at pos.method_10074() is field_23860 and its field_17352
		// property is true.
		if (heatSource.method_27852(class_2246.field_23860) && heatSource.method_11654(class_3922.field_17352)) {
			return true;
		}

		return false;
	}

	@Override
	protected void method_11007(class_11372 view) {
		super.method_11007(view);
		// These keys must match the read side. The load defaults equal the fields' initial values,
		// so data without these keys loads as a fresh cauldron.
		class_1262.method_5426(view, items);
		view.method_71465("progress", progress);
		view.method_71465("quality", quality);
		view.method_71464("temperature", temperature);
		view.method_71472("finished", finished);
		view.method_71472("has_water", hasWater);
	}

	@Override
	protected void method_11014(class_11368 view) {
		super.method_11014(view);
		class_1262.method_5429(view, items);
		progress = view.method_71424("progress", 0);
		quality = view.method_71424("quality", 100);
		temperature = view.method_71423("temperature", ROOM_TEMPERATURE);
		finished = view.method_71433("finished", false);
		hasWater = view.method_71433("has_water", false);
	}

	/**
	 * getRecipe builds a new record on each call, so the windows and cook times live only in the
	 * constants above.
	 */
	private record CookingRecipe(int minTemperature, int maxTemperature, int cookTime, class_1792 output) {}
}
