// Stand-in for Minecraft's FrogEntity (class_7102): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_7102 extends class_1296 {
    public class_7102(class_1937 world) {
        super(world);
    }
}
