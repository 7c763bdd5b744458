// Stand-in for Minecraft's BlazeEntity (class_1545): a mob, with no behaviour of its own.
package net.minecraft;

public class class_1545 extends class_1309 {
    public class_1545(class_1937 world) {
        super(world);
    }
}
