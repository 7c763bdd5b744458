// Stand-in for Minecraft's Slot (class_1735): one slot of an inventory as a screen shows it.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    private final int index;

    /** x and y place the slot on the screen; nothing is drawn in the stand-in. */
    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(index);
    }

    public void method_53512(class_1799 stack) {
        field_7871.setStack(index, stack);
        field_7871.method_5431();
    }

    /** Whether a player may put the stack here: what the inventory accepts in this slot. */
    public boolean canInsert(class_1799 stack) {
        return field_7871.method_5437(index, stack);
    }

    public class_1799 method_7671(int amount) {
        return field_7871.removeStack(index, amount);
    }
}
