// Stand-in for Minecraft's DrownedEntity (class_1551): a mob, with no behaviour of its own.
package net.minecraft;

public class class_1551 extends class_1309 {
    public class_1551(class_1937 world) {
        super(world);
    }
}
