/*
 * Registers six special-recipe serializers in the registry field_41189 under the "vapeaholic"
 * namespace. Each serializer is built from a recipe constructor that takes a class_7710 category.
 * Registration runs in the static initializers, once, the first time the class is touched. Each
 * recipe class returns its matching field from method_8119, so these fields are shared between
 * registration and the recipes.
 */
package com.Veldezo.viperr.recipe;

import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModRecipes {
	/**
	 * Cannot be instantiated; every member is static.
	 */
	private ModRecipes() {
	}

	/**
	 * Static fields initialise in source order, so this is the registration order. Each id is a
	 * fixed string, and renaming one changes the registered key.
	 */
	public static final class_1865<MethCrystalRecipe> METH_CRYSTAL = class_2378.method_10230(
			class_7923.field_41189,
			class_2960.method_60655("vapeaholic", "crafting_special_meth_crystal"),
			new class_1852.class_1866<>(MethCrystalRecipe::new));

	public static final class_1865<PseudoPieceRecipe> PSEUDO_PIECE = class_2378.method_10230(
			class_7923.field_41189,
			class_2960.method_60655("vapeaholic", "crafting_special_pseudo_piece"),
			new class_1852.class_1866<>(PseudoPieceRecipe::new));

	public static final class_1865<HerbalMixRecipe> HERBAL_MIX = class_2378.method_10230(
			class_7923.field_41189,
			class_2960.method_60655("vapeaholic", "crafting_special_herbal_mix"),
			new class_1852.class_1866<>(HerbalMixRecipe::new));

	public static final class_1865<OpiumPowderRecipe> OPIUM_POWDER = class_2378.method_10230(
			class_7923.field_41189,
			class_2960.method_60655("vapeaholic", "crafting_special_opium_powder"),
			new class_1852.class_1866<>(OpiumPowderRecipe::new));
	public static final class_1865<PseudoPowderRecipe> PSEUDO_POWDER = class_2378.method_10230(
			class_7923.field_41189,
			class_2960.method_60655("vapeaholic", "crafting_special_pseudo_powder"),
			new class_1852.class_1866<>(PseudoPowderRecipe::new));
	public static final class_1865<PoppyPodsRecipe> POPPY_PODS = class_2378.method_10230(
			class_7923.field_41189,
			class_2960.method_60655("vapeaholic", "crafting_special_poppy_pods"),
			new class_1852.class_1866<>(PoppyPodsRecipe::new));

	/**
	 * Calling this at a chosen point in start-up fixes when the six registrations happen.
	 */
	public static void registerModRecipes() {
		// Loads this class, triggering the static fields
	}
}
