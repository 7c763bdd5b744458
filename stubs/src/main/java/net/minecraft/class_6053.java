// Stand-in for Minecraft's GoatEntity (class_6053): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_6053 extends class_1296 {
    public class_6053(class_1937 world) {
        super(world);
    }
}
