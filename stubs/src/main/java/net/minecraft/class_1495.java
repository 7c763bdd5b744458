// Stand-in for Minecraft's DonkeyEntity (class_1495): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_1495 extends class_1296 {
    public class_1495(class_1937 world) {
        super(world);
    }
}
