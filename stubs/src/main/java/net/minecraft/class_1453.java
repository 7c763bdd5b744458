// Stand-in for Minecraft's ParrotEntity (class_1453): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_1453 extends class_1296 {
    public class_1453(class_1937 world) {
        super(world);
    }
}
