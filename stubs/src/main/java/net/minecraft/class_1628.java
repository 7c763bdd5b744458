// Stand-in for Minecraft's SpiderEntity (class_1628): a mob, with no behaviour of its own.
package net.minecraft;

public class class_1628 extends class_1309 {
    public class_1628(class_1937 world) {
        super(world);
    }
}
