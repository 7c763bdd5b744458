// Stand-in for Minecraft's DyeColor (class_1767): the colour of sign text.
package net.minecraft;

public enum class_1767 {
    BLACK
}
