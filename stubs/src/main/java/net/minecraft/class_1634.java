// Stand-in for Minecraft's VexEntity (class_1634): a mob, with no behaviour of its own.
package net.minecraft;

public class class_1634 extends class_1309 {
    public class_1634(class_1937 world) {
        super(world);
    }
}
