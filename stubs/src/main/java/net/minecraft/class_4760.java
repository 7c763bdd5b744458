// Stand-in for Minecraft's HoglinEntity (class_4760): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_4760 extends class_1296 {
    public class_4760(class_1937 world) {
        super(world);
    }
}
