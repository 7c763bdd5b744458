// Stand-in for Minecraft's PositionedSoundInstance (class_1109): a sound event played at a position with volume and pitch.
package net.minecraft;

public class class_1109 implements class_1113 {
    public final class_3414 sound;
    public final class_3419 category;
    public final float volume;
    public final float pitch;
    public final double x;
    public final double y;
    public final double z;

    public class_1109(class_3414 sound, class_3419 category, float volume, float pitch, class_5819 random,
            double x, double y, double z) {
        this.sound = sound;
        this.category = category;
        this.volume = volume;
        this.pitch = pitch;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
