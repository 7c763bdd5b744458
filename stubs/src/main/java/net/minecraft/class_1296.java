// Stand-in for Minecraft's PassiveEntity (class_1296): a living entity of the peaceful kind.
package net.minecraft;

public class class_1296 extends class_1309 {
    public class_1296(class_1937 world) {
        super(world);
    }
}
