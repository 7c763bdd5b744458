// Stand-in for Minecraft's BrewingStandBlockEntity (class_2589): three bottles, an ingredient and blaze powder fuel; brews through the server's BrewingRecipeRegistry.
package net.minecraft;

public class class_2589 extends class_2586 implements class_1263 {
    private static final int BREW_TIME = 400;
    private static final int FUEL_PER_BLAZE_POWDER = 20;
    private class_2371<class_1799> field_11882 = class_2371.method_10213(5, class_1799.field_8037);
    int field_11878;
    int field_11885;
    private class_1792 itemBrewing;

    public class_2589(class_2338 pos, class_2680 state) {
        super(class_2591.BREWING_STAND, pos, state);
    }

    /** Refuels from blaze powder, starts a brew when a bottle has a recipe with the ingredient, and finishes it after 400 ticks. */
    public static void method_31665(class_1937 world, class_2338 pos, class_2680 state, class_2589 stand) {
        // Never updates the block's bottle properties or marks itself changed, both of which
        // Minecraft's stand does while ticking.
        class_2371<class_1799> items = stand.field_11882;
        if (stand.field_11885 <= 0 && items.get(4).method_31574(class_1802.field_8183)) {
            stand.field_11885 = FUEL_PER_BLAZE_POWDER;
            items.get(4).method_7934(1);
        }
        class_1845 registry = world.method_8503().getBrewingRecipeRegistry();
        class_1799 ingredient = items.get(3);
        boolean craftable = canCraft(registry, items);
        if (stand.field_11878 > 0) {
            stand.field_11878--;
            if (stand.field_11878 == 0 && craftable) {
                for (int slot = 0; slot < 3; slot++) {
                    if (registry.method_8072(items.get(slot), ingredient)) {
                        items.set(slot, registry.method_8078(ingredient, items.get(slot)));
                    }
                }
                // Only the ingredient shrinks; Minecraft's stand also leaves the ingredient's
                // recipe remainder and plays the brewing sound event.
                ingredient.method_7934(1);
            } else if (!craftable || !ingredient.method_31574(stand.itemBrewing)) {
                stand.field_11878 = 0;
            }
        } else if (craftable && stand.field_11885 > 0) {
            stand.field_11885--;
            stand.field_11878 = BREW_TIME;
            stand.itemBrewing = ingredient.method_7909();
        }
    }

    private static boolean canCraft(class_1845 registry, class_2371<class_1799> items) {
        class_1799 ingredient = items.get(3);
        if (ingredient.method_7960() || !registry.method_8077(ingredient)) {
            return false;
        }
        for (int slot = 0; slot < 3; slot++) {
            if (registry.method_8072(items.get(slot), ingredient)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return field_11882.get(slot);
    }

    @Override
    public void setStack(int slot, class_1799 stack) {
        field_11882.set(slot, stack);
    }

    /** Bottles into an empty bottle slot, a brewing ingredient, blaze powder as fuel. */
    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        if (slot == 3) {
            return world.method_8503().getBrewingRecipeRegistry().method_8077(stack);
        }
        if (slot == 4) {
            return stack.method_31574(class_1802.field_8183);
        }
        return class_1708.class_1711.method_7631(stack) && method_5438(slot).method_7960();
    }

    /** What a hopper may insert from the given side. */
    public boolean method_5492(int slot, class_1799 stack, class_2350 side) {
        return method_5437(slot, stack);
    }
}
