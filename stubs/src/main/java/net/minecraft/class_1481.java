// Stand-in for Minecraft's TurtleEntity (class_1481): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_1481 extends class_1296 {
    public class_1481(class_1937 world) {
        super(world);
    }
}
