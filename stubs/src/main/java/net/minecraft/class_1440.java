// Stand-in for Minecraft's PandaEntity (class_1440): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_1440 extends class_1296 {
    public class_1440(class_1937 world) {
        super(world);
    }
}
