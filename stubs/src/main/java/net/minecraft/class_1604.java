// Stand-in for Minecraft's PillagerEntity (class_1604): a mob, with no behaviour of its own.
package net.minecraft;

public class class_1604 extends class_1309 {
    public class_1604(class_1937 world) {
        super(world);
    }
}
