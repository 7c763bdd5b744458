// Stand-in for Minecraft's ScreenHandler (class_1703): the container screen a player has open.
package net.minecraft;

public class class_1703 {
}
