// Stand-in for Minecraft's SnifferEntity (class_8153): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_8153 extends class_1296 {
    public class_8153(class_1937 world) {
        super(world);
    }
}
