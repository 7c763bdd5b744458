// Stand-in for Minecraft's OcelotEntity (class_3701): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_3701 extends class_1296 {
    public class_3701(class_1937 world) {
        super(world);
    }
}
