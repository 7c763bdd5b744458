// Stand-in for Minecraft's BatEntity (class_1420): a mob, with no behaviour of its own.
package net.minecraft;

public class class_1420 extends class_1309 {
    public class_1420(class_1937 world) {
        super(world);
    }
}
