// Stand-in for Minecraft's VindicatorEntity (class_1632): a mob, with no behaviour of its own.
package net.minecraft;

public class class_1632 extends class_1309 {
    public class_1632(class_1937 world) {
        super(world);
    }
}
