// Stand-in for Minecraft's RecipeSerializer (class_1865): reads a recipe of its type from the recipe file's fields.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public interface class_1865<T> {
    MapCodec<T> codec();
}
