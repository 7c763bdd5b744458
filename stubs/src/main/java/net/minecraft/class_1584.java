// Stand-in for Minecraft's RavagerEntity (class_1584): a mob, with no behaviour of its own.
package net.minecraft;

public class class_1584 extends class_1309 {
    public class_1584(class_1937 world) {
        super(world);
    }
}
