// Stand-in for Minecraft's ZoglinEntity (class_5136): a mob, with no behaviour of its own.
package net.minecraft;

public class class_5136 extends class_1309 {
    public class_5136(class_1937 world) {
        super(world);
    }
}
