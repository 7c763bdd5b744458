// Stand-in for Minecraft's EquipmentSlot (class_1304): the hand and armor slots of a living entity.
package net.minecraft;

public enum class_1304 {
    field_6173,
    field_6171,
    field_6169
}
