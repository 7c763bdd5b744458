// Stand-in for Minecraft's SpawnReason (class_3730): why an entity was created.
package net.minecraft;

public enum class_3730 {
    field_16462
}
