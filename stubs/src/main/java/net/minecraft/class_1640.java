// Stand-in for Minecraft's WitchEntity (class_1640): a mob, with no behaviour of its own.
package net.minecraft;

public class class_1640 extends class_1309 {
    public class_1640(class_1937 world) {
        super(world);
    }
}
