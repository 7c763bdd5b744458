// Stand-in for Minecraft's Item (class_1792): registry key, stack size, durability, rarity and the use hooks items override.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    private static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();
    private final class_5321<class_1792> key;
    private final int maxCount;
    private final int maxDamage;
    /**
     * Held as plain fields here; the game keeps max count, max damage and rarity as default data
     * components of the item, which each stack can override.
     */
    private final class_1814 rarity;

    public class_1792(class_1793 settings) {
        if (settings.key == null) {
            throw new NullPointerException("Item id not set");
        }
        this.key = settings.key;
        this.maxCount = settings.maxCount;
        this.maxDamage = settings.maxDamage;
        this.rarity = settings.rarity;
    }

    /** The item placing this block, or AIR (stand-in for the block-to-item map). */
    public static class_1792 fromBlock(class_2248 block) {
        return BLOCK_ITEMS.getOrDefault(block, class_1802.field_8162);
    }

    static void putBlockItem(class_2248 block, class_1792 item) {
        BLOCK_ITEMS.put(block, item);
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.field_5811;
    }

    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
    }

    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8952;
    }

    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        return stack;
    }

    /**
     * Always 0 here, whatever the stack holds; the game reads the consume time from the stack's
     * consumable component.
     */
    public int method_7881(class_1799 stack, class_1309 user) {
        return 0;
    }

    public class_5321<class_1792> key() {
        return key;
    }

    public int maxCount() {
        return maxCount;
    }

    public int maxDamage() {
        return maxDamage;
    }

    public class_1814 rarity() {
        return rarity;
    }

    @Override
    public String toString() {
        return key.method_29177().toString();
    }

    public static class class_1793 {
        private class_5321<class_1792> key;
        private int maxCount = 64;
        private int maxDamage;
        private class_1814 rarity = class_1814.field_8906;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }
    }
}
