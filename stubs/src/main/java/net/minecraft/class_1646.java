// Stand-in for Minecraft's VillagerEntity (class_1646): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_1646 extends class_1296 {
    public class_1646(class_1937 world) {
        super(world);
    }
}
