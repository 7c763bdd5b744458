// Stand-in for Minecraft's Inventory (class_1263): numbered item slots.
package net.minecraft;

public interface class_1263 {
    class_1799 method_5438(int slot);

    void setStack(int slot, class_1799 stack);

    void method_5431();

    /** Whether the stack may go into the slot. */
    default boolean method_5437(int slot, class_1799 stack) {
        return true;
    }

    default class_1799 removeStack(int slot, int amount) {
        class_1799 taken = method_5438(slot).method_7971(amount);
        method_5431();
        return taken;
    }
}
