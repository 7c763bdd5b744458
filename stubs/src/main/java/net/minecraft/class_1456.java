// Stand-in for Minecraft's PolarBearEntity (class_1456): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_1456 extends class_1296 {
    public class_1456(class_1937 world) {
        super(world);
    }
}
