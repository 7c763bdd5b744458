// Stand-in for Minecraft's AbstractCookingRecipe (class_1874): an ingredient item cooked into a result in some ticks.
package net.minecraft;

public class class_1874 {
    private final class_1792 ingredient;
    private final class_1799 result;
    private final int cookingTime;

    public class_1874(class_1792 ingredient, class_1799 result, int cookingTime) {
        this.ingredient = ingredient;
        this.result = result;
        this.cookingTime = cookingTime;
    }

    public boolean method_8115(class_9696 input, class_1937 world) {
        return input.comp_2676().method_31574(ingredient);
    }

    public class_1799 method_8116(class_9696 input, class_7225.class_7874 lookup) {
        return result.method_7972();
    }

    public int cookingTime() {
        return cookingTime;
    }
}
