// Stand-in for Minecraft's SoundEvents (class_3417): the vanilla sounds the mods play (some as registry references).
package net.minecraft;

/**
 * These sounds are built without being registered, where Minecraft registers each in the sound
 * event registry when the class loads.
 */
public final class class_3417 {
    private static final class_5321<class_2378<class_3414>> SOUND_EVENT = class_5321.ofRegistry(class_2960.method_60655("minecraft", "sound_event"));
    public static final class_6880.class_6883<class_3414> field_14564 = reference("ambient.cave");
    public static final class_3414 field_14726 = of("entity.player.breath");
    public static final class_3414 field_14873 = of("entity.snowball.throw");
    public static final class_3414 field_14967 = of("entity.enderman.stare");
    public static final class_3414 field_15026 = of("block.stone.break");
    public static final class_3414 field_15057 = of("entity.creeper.primed");
    public static final class_3414 field_15102 = of("block.fire.extinguish");
    public static final class_3414 field_15115 = of("entity.player.hurt");
    public static final class_3414 field_15145 = of("item.flintandsteel.use");
    public static final class_6880.class_6883<class_3414> field_15152 = reference("entity.generic.explode");
    public static final class_6880.class_6883<class_3414> field_20613 = reference("entity.generic.drink");
    public static final class_3414 field_26953 = of("block.candle.ambient");
    public static final class_3414 field_38068 = of("entity.warden.heartbeat");

    private class_3417() {
    }

    private static class_3414 of(String path) {
        return class_3414.method_47908(class_2960.method_60655("minecraft", path));
    }

    private static class_6880.class_6883<class_3414> reference(String path) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        return new class_6880.class_6883<>(class_5321.method_29179(SOUND_EVENT, id), class_3414.method_47908(id));
    }
}
