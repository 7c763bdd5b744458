// Stand-in for Minecraft's HorseEntity (class_1498): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_1498 extends class_1296 {
    public class_1498(class_1937 world) {
        super(world);
    }
}
