// Stand-in for Minecraft's SoundCategory (class_3419): the volume group a sound plays in.
package net.minecraft;

public enum class_3419 {
    field_15248, field_15256
}
