// Stand-in for Minecraft's AxolotlEntity (class_5762): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_5762 extends class_1296 {
    public class_5762(class_1937 world) {
        super(world);
    }
}
