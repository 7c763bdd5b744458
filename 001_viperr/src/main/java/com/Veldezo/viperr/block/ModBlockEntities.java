/*
 * Registers the heated cauldron's block entity type under "vapeaholic:heated_cauldron" when the
 * class initialises, bound to ModBlocks.HEATED_CAULDRON.
 */
package com.Veldezo.viperr.block;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModBlockEntities {
	public static final class_2591<HeatedCauldronBlockEntity> HEATED_CAULDRON = class_2378.method_10230(
			class_7923.field_41181,
			class_2960.method_60655("vapeaholic", "heated_cauldron"),
			FabricBlockEntityTypeBuilder.create(HeatedCauldronBlockEntity::new, ModBlocks.HEATED_CAULDRON).build()
	);

	/**
	 * Calling this loads the class, which runs the registration in the static initializer.
	 */
	public static void registerModBlockEntities() {
	}
}
