// Stand-in for Minecraft's WolfEntity (class_1493): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_1493 extends class_1296 {
    public class_1493(class_1937 world) {
        super(world);
    }
}
