// Stand-in for Minecraft's Vec2f (class_241): a 2D vector of floats.
package net.minecraft;

public record class_241(float x, float y) {
}
