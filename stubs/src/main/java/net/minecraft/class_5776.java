// Stand-in for Minecraft's GlowSquidEntity (class_5776): a mob, with no behaviour of its own.
package net.minecraft;

public class class_5776 extends class_1309 {
    public class_5776(class_1937 world) {
        super(world);
    }
}
