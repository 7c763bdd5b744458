// Stand-in for Minecraft's ArmadilloEntity (class_9069): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_9069 extends class_1296 {
    public class_9069(class_1937 world) {
        super(world);
    }
}
