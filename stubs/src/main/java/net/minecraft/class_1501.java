// Stand-in for Minecraft's LlamaEntity (class_1501): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_1501 extends class_1296 {
    public class_1501(class_1937 world) {
        super(world);
    }
}
