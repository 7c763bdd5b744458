// Stand-in for Minecraft's CatEntity (class_1451): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_1451 extends class_1296 {
    public class_1451(class_1937 world) {
        super(world);
    }
}
