// Stand-in for Minecraft's CowEntity (class_10730): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_10730 extends class_1296 {
    public class_10730(class_1937 world) {
        super(world);
    }
}
