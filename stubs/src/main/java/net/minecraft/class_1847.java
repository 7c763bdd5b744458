// Stand-in for Minecraft's Potions (class_1847): the vanilla potion kinds the mods use.
package net.minecraft;

public final class class_1847 {
    public static final class_6880<class_1842> field_8982 = register("poison");

    private class_1847() {
    }

    private static class_6880<class_1842> register(String name) {
        class_5321<class_2378<class_1842>> registry = class_5321.ofRegistry(class_2960.method_60655("minecraft", "potion"));
        return new class_6880.class_6883<>(class_5321.method_29179(registry, class_2960.method_60655("minecraft", name)), new class_1842(name));
    }
}
