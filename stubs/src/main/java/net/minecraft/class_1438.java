// Stand-in for Minecraft's MooshroomEntity (class_1438): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_1438 extends class_1296 {
    public class_1438(class_1937 world) {
        super(world);
    }
}
