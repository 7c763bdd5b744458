// Stand-in for Minecraft's ItemEntity (class_1542): an item stack lying in the world.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world);
        this.stack = stack;
        this.width = 0.25f;
        this.height = 0.25f;
        this.eyeHeight = 0.2125f;
        setPosition(x, y, z);
    }

    public class_1799 method_6983() {
        return stack;
    }
}
