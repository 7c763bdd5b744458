// Stand-in for Minecraft's ChickenEntity (class_1428): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_1428 extends class_1296 {
    public class_1428(class_1937 world) {
        super(world);
    }
}
