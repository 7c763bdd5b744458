// Stand-in for Minecraft's CraftingRecipeCategory (class_7710): the recipe-book category named in a recipe's "category".
package net.minecraft;

public enum class_7710 {
    field_40251("misc");

    private final String name;

    class_7710(String name) {
        this.name = name;
    }

    public String asString() {
        return name;
    }

    public static class_7710 byName(String name) {
        for (class_7710 category : values()) {
            if (category.name.equals(name)) {
                return category;
            }
        }
        throw new IllegalArgumentException("Unknown crafting category: " + name);
    }
}
