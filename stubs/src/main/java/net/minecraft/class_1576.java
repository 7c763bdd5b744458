// Stand-in for Minecraft's HuskEntity (class_1576): a mob, with no behaviour of its own.
package net.minecraft;

public class class_1576 extends class_1309 {
    public class_1576(class_1937 world) {
        super(world);
    }
}
