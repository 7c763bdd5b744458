// Stand-in for Minecraft's Registries (class_7923): the static registries the mods register into.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = create(class_7924.field_41254);
    public static final class_2378<class_1792> field_41178 = create(class_7924.field_41197);
    public static final class_2378<class_2396<?>> field_41180 = create(class_5321.ofRegistry(id("particle_type")));
    public static final class_2378<class_2591<?>> field_41181 = create(class_5321.ofRegistry(id("block_entity_type")));
    public static final class_2378<class_1865<?>> field_41189 = create(class_5321.ofRegistry(id("recipe_serializer")));
    public static final class_2378<class_9331<?>> field_49658 = create(class_5321.ofRegistry(id("data_component_type")));

    private class_7923() {
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655("minecraft", path);
    }

    private static <T> class_2378<T> create(class_5321<class_2378<T>> key) {
        return new class_2378<>(key);
    }
}
