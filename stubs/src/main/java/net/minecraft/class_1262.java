// Stand-in for Minecraft's Inventories (class_1262): writes and reads a list of stacks (item id and count per slot) under "Items".
package net.minecraft;

public final class class_1262 {
    private class_1262() {
    }

    /**
     * Keeps only each stack's item id and count, keyed by slot number, while Minecraft's writes a
     * list of full item stacks, components included, each with its slot.
     */
    public static void method_5426(class_11372 view, class_2371<class_1799> stacks) {
        class_2487 items = new class_2487();
        for (int slot = 0; slot < stacks.size(); slot++) {
            class_1799 stack = stacks.get(slot);
            if (!stack.method_7960()) {
                class_2487 entry = new class_2487();
                entry.putString("id", class_7923.field_41178.getId(stack.method_7909()).toString());
                entry.method_10569("count", stack.method_7947());
                items.method_10566(String.valueOf(slot), entry);
            }
        }
        view.nbt.method_10566("Items", items);
    }

    public static void method_5429(class_11368 view, class_2371<class_1799> stacks) {
        view.nbt.method_10562("Items").ifPresent(items -> {
            for (String key : items.method_10541()) {
                int slot = Integer.parseInt(key);
                class_2487 entry = items.method_10562(key).orElseThrow();
                class_1792 item = class_7923.field_41178.get(class_2960.method_60654(entry.getString("id").orElseThrow()));
                if (slot < stacks.size() && item != null) {
                    stacks.set(slot, new class_1799(item, entry.method_10550("count").orElse(1)));
                }
            }
        });
    }
}
