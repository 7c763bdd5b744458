// Stand-in for Minecraft's BrewingRecipeRegistry (class_1845): item mixes (input + ingredient -> output) of a brewing stand.
package net.minecraft;

import java.util.List;

public class class_1845 {
    private final List<Mix> itemMixes;

    public class_1845(List<Mix> itemMixes) {
        this.itemMixes = List.copyOf(itemMixes);
    }

    public boolean method_8077(class_1799 stack) {
        for (Mix mix : itemMixes) {
            if (stack.method_31574(mix.ingredient())) {
                return true;
            }
        }
        return false;
    }

    public boolean method_8072(class_1799 input, class_1799 ingredient) {
        return find(input, ingredient) != null;
    }

    public class_1799 method_8078(class_1799 ingredient, class_1799 input) {
        Mix mix = find(input, ingredient);
        // Only item mixes here, and no input data carries over; the game also brews potion mixes
        // and copies components.
        return mix == null ? input : new class_1799(mix.output(), input.method_7947());
    }

    private Mix find(class_1799 input, class_1799 ingredient) {
        for (Mix mix : itemMixes) {
            if (input.method_31574(mix.input()) && ingredient.method_31574(mix.ingredient())) {
                return mix;
            }
        }
        return null;
    }

    public record Mix(class_1792 input, class_1792 ingredient, class_1792 output) {
    }
}
