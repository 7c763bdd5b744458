// Stand-in for Minecraft's TadpoleEntity (class_7110): a mob, with no behaviour of its own.
package net.minecraft;

public class class_7110 extends class_1309 {
    public class_7110(class_1937 world) {
        super(world);
    }
}
