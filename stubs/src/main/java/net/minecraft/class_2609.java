// Stand-in for Minecraft's AbstractFurnaceBlockEntity (class_2609): input, fuel and output slots; burns fuel from the server's FuelRegistry to cook the loaded cooking recipes.
package net.minecraft;

public class class_2609 extends class_2586 implements class_1263 {
    protected class_2371<class_1799> field_11984 = class_2371.method_10213(3, class_1799.field_8037);
    private int litTimeRemaining;
    private int cookingTimeSpent;

    public class_2609(class_2338 pos, class_2680 state) {
        super(class_2591.FURNACE, pos, state);
    }

    /**
     * Lights from the fuel slot when a recipe can cook the input, cooks for the recipe's time, then
     * crafts; the block's LIT property follows the flame.
     */
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, class_2609 furnace) {
        class_2371<class_1799> slots = furnace.field_11984;
        boolean wasLit = furnace.litTimeRemaining > 0;
        if (wasLit) {
            furnace.litTimeRemaining--;
        }
        class_9696 input = new class_9696(slots.get(0));
        class_8786<class_1874> recipe = findRecipe(world, input);
        class_1799 result = recipe == null ? class_1799.field_8037 : recipe.value().method_8116(input, world.method_30349());
        if (recipe != null && furnace.litTimeRemaining == 0 && fits(slots.get(2), result, result.method_7914())) {
            class_1799 fuel = slots.get(1);
            furnace.litTimeRemaining = furnace.method_11200(world.method_8503().getFuelRegistry(), fuel);
            if (furnace.litTimeRemaining > 0) {
                // Only one fuel item is used up; Minecraft's furnace also leaves the fuel's recipe
                // remainder, such as the empty bucket from lava, in the fuel slot.
                fuel.method_7934(1);
            }
        }
        if (recipe != null && furnace.litTimeRemaining > 0) {
            // Counts even with a full output slot, losing the work when the craft fails;
            // Minecraft's furnace waits instead.
            if (++furnace.cookingTimeSpent >= recipe.value().cookingTime()) {
                furnace.cookingTimeSpent = 0;
                method_11203(world.method_30349(), recipe, input, slots, result.method_7914());
            }
        } else {
            // Progress drops to zero at once; Minecraft's furnace instead winds an unlit furnace's
            // progress back two ticks at a time.
            furnace.cookingTimeSpent = 0;
        }
        boolean lit = furnace.litTimeRemaining > 0;
        if (lit != wasLit) {
            world.method_8652(pos, state.method_11657(class_2363.field_11105, lit), 3);
        }
    }

    @SuppressWarnings("unchecked")
    private static class_8786<class_1874> findRecipe(class_1937 world, class_9696 input) {
        if (input.comp_2676().method_7960()) {
            return null;
        }
        for (class_8786<?> entry : world.method_8503().getRecipes()) {
            if (entry.value() instanceof class_1874 recipe && recipe.method_8115(input, world)) {
                return (class_8786<class_1874>) entry;
            }
        }
        return null;
    }

    private static boolean fits(class_1799 output, class_1799 result, int maxCount) {
        return output.method_7960() || class_1799.canMerge(output, result) && output.method_7947() + result.method_7947() <= maxCount;
    }

    protected int method_11200(class_9895 fuelRegistry, class_1799 fuel) {
        return fuelRegistry.getFuelTicks(fuel);
    }

    /** Puts the recipe's result into the output slot and uses up one input; false when the output slot cannot take it. */
    public static boolean method_11203(class_5455 registryManager, class_8786<? extends class_1874> recipe, class_9696 input,
            class_2371<class_1799> slots, int count) {
        class_1799 result = recipe.value().method_8116(input, registryManager);
        class_1799 output = slots.get(2);
        if (!fits(output, result, count)) {
            return false;
        }
        if (output.method_7960()) {
            slots.set(2, result);
        } else {
            output.method_7933(result.method_7947());
        }
        slots.get(0).method_7934(1);
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return field_11984.get(slot);
    }

    @Override
    public void setStack(int slot, class_1799 stack) {
        field_11984.set(slot, stack);
    }
}
