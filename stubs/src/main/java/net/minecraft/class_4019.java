// Stand-in for Minecraft's FoxEntity (class_4019): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_4019 extends class_1296 {
    public class_4019(class_1937 world) {
        super(world);
    }
}
