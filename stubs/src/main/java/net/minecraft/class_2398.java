// Stand-in for Minecraft's ParticleTypes (class_2398): the vanilla particles the mods spawn.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11239 = new class_2400();
    public static final class_2400 field_11251 = new class_2400();
    public static final class_2400 field_17430 = new class_2400();
    public static final class_2400 field_22247 = new class_2400();
    public static final class_2400 field_27783 = new class_2400();

    private class_2398() {
    }
}
