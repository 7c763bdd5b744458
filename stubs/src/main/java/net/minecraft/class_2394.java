// Stand-in for Minecraft's ParticleEffect (class_2394): a particle that can be spawned.
package net.minecraft;

public interface class_2394 {
}
