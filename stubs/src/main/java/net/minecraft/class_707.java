// Stand-in for Minecraft's ParticleFactory (class_707): makes the client particle for a particle type.
package net.minecraft;

public interface class_707<T extends class_2394> {
}
