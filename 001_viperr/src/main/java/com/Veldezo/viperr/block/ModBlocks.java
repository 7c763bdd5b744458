/*
 * Creates and registers the mod's blocks in static initializers under the "vapeaholic" namespace.
 * registerBlock also registers a class_1747 item for each block under the same id. The crop goes
 * through registerBlockWithoutItem, so it gets no item of its own. Calling registerModBlocks loads
 * the class and triggers all three registrations.
 */
package com.Veldezo.viperr.block;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class ModBlocks {
    /**
     * Each settings object copies an existing block through method_9630 and gets a key from
     * method_63500. That key is built from the same id string used for registration, so a rename
     * has to change both.
     */
    public static final class_2248 HEATED_CAULDRON = registerBlock("heated_cauldron",
        new HeatedCauldronBlock(class_4970.class_2251.method_9630(class_2246.field_10593)
            .method_63500(class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("vapeaholic", "heated_cauldron")))));
    public static final class_2248 HERBAL_MIX_BLOCK = registerBlock("herbal_mix_block",
        new class_2248(class_4970.class_2251.method_9630(class_2246.field_10359)
            .method_63500(class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("vapeaholic", "herbal_mix_block")))));
    public static final class_2248 UNKNOWN_MUSHROOM_CROP = registerBlockWithoutItem("unknown_mushroom_crop",
        new UnknownMushroomBlock(class_4970.class_2251.method_9630(class_2246.field_9974)
            .method_22488()
            .method_9640()
            .method_63500(class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("vapeaholic", "unknown_mushroom_crop")))));

    private static class_2248 registerBlock(String name, class_2248 block) {
        class_2960 id = class_2960.method_60655("vapeaholic", name);
        // The item is registered in field_41178 before the block is registered in field_41175. The
        // item's settings receive the same key through method_63686.
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, id);
        class_2378.method_39197(class_7923.field_41178, itemKey, new class_1747(block, new class_1792.class_1793().method_63686(itemKey)));
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("vapeaholic", name), block);
    }

    private static class_2248 registerBlockWithoutItem(String name, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("vapeaholic", name), block);
    }

    public static void registerModBlocks() {

    }
}
