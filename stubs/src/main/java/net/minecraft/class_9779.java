// Stand-in for Minecraft's RenderTickCounter (class_9779): the frame timing handed to HUD callbacks.
package net.minecraft;

public interface class_9779 {
}
