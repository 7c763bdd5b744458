// Stand-in for Minecraft's SkeletonEntity (class_1613): a mob, with no behaviour of its own.
package net.minecraft;

public class class_1613 extends class_1309 {
    public class_1613(class_1937 world) {
        super(world);
    }
}
