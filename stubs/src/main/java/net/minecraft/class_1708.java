// Stand-in for Minecraft's BrewingStandScreenHandler (class_1708): the brewing stand's window (three potion slots, ingredient, fuel).
package net.minecraft;

public class class_1708 extends class_1703 {
    public class_1708(class_1263 inventory) {
        for (int i = 0; i < 3; i++) {
            addSlot(new class_1711(inventory, i, 0, 0));
        }
        addSlot(new class_1735(inventory, 3, 0, 0));
        addSlot(new class_1735(inventory, 4, 0, 0));
    }

    /** Shift-click on a stand slot: its stack goes to the player's inventory; returns what moved. */
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = method_7611(index);
        class_1799 stack = slot.method_7677();
        if (stack.method_7960()) {
            return class_1799.field_8037;
        }
        class_1799 moved = stack.method_7972();
        player.method_31548().method_7394(stack);
        moved.method_7934(stack.method_7947());
        slot.method_53512(stack.method_7960() ? class_1799.field_8037 : stack);
        return moved;
    }

    public static class class_1711 extends class_1735 {
        public class_1711(class_1263 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        public static boolean method_7631(class_1799 stack) {
            return stack.method_31574(class_1802.field_8574) || stack.method_31574(class_1802.field_8469);
        }

        @Override
        public boolean canInsert(class_1799 stack) {
            return method_7631(stack);
        }
    }
}
