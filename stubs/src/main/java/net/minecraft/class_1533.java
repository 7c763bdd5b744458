// Stand-in for Minecraft's ItemFrameEntity (class_1533): a frame hung at a block position, holding one stack.
package net.minecraft;

public class class_1533 extends class_1297 {
    private class_1799 heldStack = class_1799.field_8037;

    public class_1533(class_1937 world, class_2338 pos) {
        super(world);
        this.width = 0.5f;
        this.height = 0.5f;
        this.eyeHeight = 0f;
        setPosition(pos.method_10263() + 0.5, pos.method_10264() + 0.25, pos.method_10260() + 0.5);
    }

    public class_1799 method_6940() {
        return heldStack;
    }
}
