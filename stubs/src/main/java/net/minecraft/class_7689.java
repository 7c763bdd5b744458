// Stand-in for Minecraft's CamelEntity (class_7689): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_7689 extends class_1296 {
    public class_7689(class_1937 world) {
        super(world);
    }
}
