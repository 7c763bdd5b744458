// Stand-in for Minecraft's GuardianEntity (class_1577): a mob, with no behaviour of its own.
package net.minecraft;

public class class_1577 extends class_1309 {
    public class_1577(class_1937 world) {
        super(world);
    }
}
