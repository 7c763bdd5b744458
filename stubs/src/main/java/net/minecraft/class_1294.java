// Stand-in for Minecraft's StatusEffects (class_1294): the status effect types the mods give and take.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5899 = of("poison");
    public static final class_6880<class_1291> field_5901 = of("mining_fatigue");
    public static final class_6880<class_1291> field_5902 = of("levitation");
    public static final class_6880<class_1291> field_5903 = of("hunger");
    public static final class_6880<class_1291> field_5904 = of("speed");
    public static final class_6880<class_1291> field_5906 = of("slow_falling");
    public static final class_6880<class_1291> field_5907 = of("resistance");
    public static final class_6880<class_1291> field_5909 = of("slowness");
    public static final class_6880<class_1291> field_5910 = of("strength");
    public static final class_6880<class_1291> field_5911 = of("weakness");
    public static final class_6880<class_1291> field_5913 = of("jump_boost");
    public static final class_6880<class_1291> field_5916 = of("nausea");
    public static final class_6880<class_1291> field_5917 = of("haste");
    public static final class_6880<class_1291> field_5924 = of("regeneration");
    public static final class_6880<class_1291> field_5925 = of("night_vision");
    public static final class_6880<class_1291> field_5926 = of("luck");
    public static final class_6880<class_1291> field_38092 = of("darkness");

    private class_1294() {
    }

    /**
     * Each effect here is built from its name alone, while Minecraft's effect types also carry a
     * category, a colour and attribute changes, and are registered.
     */
    private static class_6880<class_1291> of(String name) {
        return class_6880.method_40223(new class_1291(name));
    }
}
