// Stand-in for Minecraft's Blocks (class_2246): the vanilla blocks the mods name, plus air and the block-entity blocks the stand-in world offers.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 AIR = register("air", new class_2248(settings("air")));
    /**
     * A plain block here, without the game's age property or growth.
     */
    public static final class_2248 field_9974 = register("nether_wart", new class_2248(settings("nether_wart").method_9640().method_22488()));
    public static final class_2248 field_10114 = register("soul_sand", new class_2248(settings("soul_sand")));
    public static final class_2248 field_10359 = register("hay_block", new class_2248(settings("hay_block")));
    public static final class_2248 field_10515 = register("netherrack", new class_2248(settings("netherrack")));
    public static final class_2248 field_10593 = register("cauldron", new class_2248(settings("cauldron").method_22488()));
    public static final class_2248 field_22113 = register("warped_nylium", new class_2248(settings("warped_nylium")));
    public static final class_2248 field_22120 = register("crimson_nylium", new class_2248(settings("crimson_nylium")));
    public static final class_2248 FURNACE = register("furnace", new class_2363(settings("furnace")));
    public static final class_2248 field_16334 = register("smoker", new class_2363(settings("smoker")));
    public static final class_2248 CAMPFIRE = register("campfire", new class_3922(settings("campfire").method_22488()));
    public static final class_2248 field_23860 = register("soul_campfire", new class_3922(settings("soul_campfire").method_22488()));
    public static final class_2248 BREWING_STAND = register("brewing_stand", new BrewingStandBlock(settings("brewing_stand").method_22488()));

    private class_2246() {
    }

    private static class_4970.class_2251 settings(String path) {
        return new class_4970.class_2251().method_63500(class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("minecraft", path)));
    }

    private static class_2248 register(String path, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", path), block);
    }

    /** A brewing stand: its block entity brews each tick; using it opens its window. */
    public static final class BrewingStandBlock extends class_2248 implements class_2343 {
        BrewingStandBlock(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        public class_2586 method_10123(class_2338 pos, class_2680 state) {
            return new class_2589(pos, state);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
            // Gives the ticker on the client too, while the game ticks a brewing stand only on the
            // server.
            return type == class_2591.BREWING_STAND ? (class_5558<T>) (class_5558<class_2589>) class_2589::method_31665 : null;
        }

        @Override
        protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
            if (!world.field_9236 && world.method_8321(pos) instanceof class_2589 stand) {
                // Set on the player directly here; the game opens it through openHandledScreen,
                // which syncs it to the client, and counts a statistic.
                player.field_7512 = new class_1708(stand);
            }
            return class_1269.field_52422;
        }
    }
}
