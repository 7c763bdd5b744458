// Stand-in for Minecraft's DataComponentTypes (class_9334): the vanilla item data kinds the mods use.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_2561> field_49631 = register("custom_name");
    public static final class_9331<class_9280> field_49637 = register("custom_model_data");
    public static final class_9331<class_1844> field_49651 = register("potion_contents");

    private class_9334() {
    }

    private static <T> class_9331<T> register(String path) {
        return class_2378.method_10230(class_7923.field_49658, class_2960.method_60655("minecraft", path), class_9331.<T>method_57873().method_57880());
    }
}
