// Stand-in for Minecraft's SoundInstance (class_1113): a sound to be played by the sound manager.
package net.minecraft;

public interface class_1113 {
}
