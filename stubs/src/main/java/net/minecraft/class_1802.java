// Stand-in for Minecraft's Items (class_1802): the vanilla items the mods use, registered under minecraft ids.
package net.minecraft;

import java.util.function.Function;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792.class_1793());
    public static final class_1792 field_8054 = register("gunpowder", new class_1792.class_1793());
    public static final class_1792 field_8183 = register("blaze_powder", new class_1792.class_1793());
    public static final class_1792 field_8469 = register("glass_bottle", new class_1792.class_1793());
    public static final class_1792 field_8479 = register("sugar", new class_1792.class_1793());
    public static final class_1792 field_8550 = register("bucket", new class_1792.class_1793().method_7889(16));
    public static final class_1792 field_8574 = register("potion", new class_1792.class_1793().method_7889(1));
    /**
     * Cauldron, carved pumpkin and honey block are plain items here, not block items that place
     * their block as in the game.
     */
    public static final class_1792 field_8638 = register("cauldron", new class_1792.class_1793());
    public static final class_1792 field_8705 = register("water_bucket", new class_1792.class_1793().method_7889(1));
    public static final class_1792 field_8725 = register("redstone", new class_1792.class_1793());
    public static final class_1792 field_8777 = register("slime_ball", new class_1792.class_1793());
    public static final class_1792 field_8868 = register("shears", new class_1792.class_1793().method_7895(238));
    public static final class_1792 field_8880 = register("poppy", new class_1792.class_1793());
    public static final class_1792 field_8884 = register("flint_and_steel", new class_1792.class_1793().method_7895(64));
    public static final class_1792 field_17519 = register("carved_pumpkin", new class_1792.class_1793());
    public static final class_1792 field_21086 = register("honey_block", new class_1792.class_1793());
    public static final class_1792 field_42716 = register("brush", new class_1792.class_1793().method_7895(64));
    /**
     * Unlike the game, this spyglass has no use action of its own and plays no sound when raised.
     */
    public static final class_1792 field_27070 = register("spyglass", new class_1792.class_1793().method_7889(1), settings -> new class_1792(settings) {
        @Override
        public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
            user.method_6019(hand);
            return class_1269.field_5812;
        }

        @Override
        public int method_7881(class_1799 stack, class_1309 user) {
            return 1200;
        }
    });

    private class_1802() {
    }

    private static class_1792 register(String path, class_1792.class_1793 settings) {
        return register(path, settings, class_1792::new);
    }

    private static class_1792 register(String path, class_1792.class_1793 settings, Function<class_1792.class_1793, class_1792> factory) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", path));
        return class_2378.method_39197(class_7923.field_41178, key, factory.apply(settings.method_63686(key)));
    }
}
