// Stand-in for Minecraft's RabbitEntity (class_1463): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_1463 extends class_1296 {
    public class_1463(class_1937 world) {
        super(world);
    }
}
