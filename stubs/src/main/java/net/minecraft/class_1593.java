// Stand-in for Minecraft's PhantomEntity (class_1593): a mob, with no behaviour of its own.
package net.minecraft;

public class class_1593 extends class_1309 {
    public class_1593(class_1937 world) {
        super(world);
    }
}
