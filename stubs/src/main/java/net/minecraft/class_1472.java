// Stand-in for Minecraft's SheepEntity (class_1472): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_1472 extends class_1296 {
    public class_1472(class_1937 world) {
        super(world);
    }
}
