// Stand-in for Minecraft's CreeperEntity (class_1548): a mob, with no behaviour of its own.
package net.minecraft;

public class class_1548 extends class_1309 {
    public class_1548(class_1937 world) {
        super(world);
    }
}
