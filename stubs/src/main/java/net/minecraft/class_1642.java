// Stand-in for Minecraft's ZombieEntity (class_1642): a mob, with no behaviour of its own.
package net.minecraft;

public class class_1642 extends class_1309 {
    public class_1642(class_1937 world) {
        super(world);
    }
}
