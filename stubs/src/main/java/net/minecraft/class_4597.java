// Stand-in for Minecraft's VertexConsumerProvider (class_4597): handed to entity rendering; nothing is drawn into it.
package net.minecraft;

public interface class_4597 {
}
