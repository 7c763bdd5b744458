// Stand-in for Minecraft's PigEntity (class_1452): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_1452 extends class_1296 {
    public class_1452(class_1937 world) {
        super(world);
    }
}
