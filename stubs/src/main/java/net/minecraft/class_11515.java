// Stand-in for Minecraft's BlockRenderLayer (class_11515): the layer a block is drawn in.
package net.minecraft;

public enum class_11515 {
    field_60925
}
