// Stand-in for Minecraft's CraftingRecipe (class_3955): matches a crafting grid, crafts its result and leaves remainders.
package net.minecraft;

public interface class_3955 {
    boolean method_8115(class_9694 input, class_1937 world);

    class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup);

    class_1865<? extends class_3955> method_8119();

    class_7710 category();

    default class_2371<class_1799> method_17704(class_9694 input) {
        return method_64671(input);
    }

    /** What each grid slot leaves behind: nothing, as no stand-in item has a recipe remainder. */
    static class_2371<class_1799> method_64671(class_9694 input) {
        return class_2371.method_10213(input.method_59983(), class_1799.field_8037);
    }
}
