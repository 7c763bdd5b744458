// Stand-in for Minecraft's EvokerEntity (class_1564): a mob, with no behaviour of its own.
package net.minecraft;

public class class_1564 extends class_1309 {
    public class_1564(class_1937 world) {
        super(world);
    }
}
