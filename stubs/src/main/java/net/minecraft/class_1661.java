// Stand-in for Minecraft's PlayerInventory (class_1661): the player's 36 main slots.
package net.minecraft;

public class class_1661 {
    public final class_1657 field_7546;
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    /** The hotbar slot in the main hand (stand-in state). */
    public int selectedSlot;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    /** Merges the stack into matching stacks, then into empty slots; true when all of it went in. */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            class_1799 slot = field_7547.get(i);
            if (!slot.method_7960() && class_1799.canMerge(slot, stack)) {
                int moved = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
                slot.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            if (field_7547.get(i).method_7960()) {
                field_7547.set(i, stack.method_7971(Math.min(stack.method_7947(), stack.method_7914())));
            }
        }
        return stack.method_7960();
    }

    /** How many of the item the main slots hold (stand-in helper). */
    public int count(class_1792 item) {
        int count = 0;
        for (class_1799 stack : field_7547) {
            if (stack.method_31574(item)) {
                count += stack.method_7947();
            }
        }
        return count;
    }
}
