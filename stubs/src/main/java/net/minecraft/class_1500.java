// Stand-in for Minecraft's MuleEntity (class_1500): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_1500 extends class_1296 {
    public class_1500(class_1937 world) {
        super(world);
    }
}
