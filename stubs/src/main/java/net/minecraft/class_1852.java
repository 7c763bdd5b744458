// Stand-in for Minecraft's SpecialCraftingRecipe (class_1852): a code-defined crafting recipe, with its serializer (class_1866).
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.Map;
import java.util.function.Function;

public abstract class class_1852 implements class_3955 {
    private final class_7710 category;

    public class_1852(class_7710 category) {
        this.category = category;
    }

    @Override
    public class_7710 category() {
        return category;
    }

    @Override
    public abstract class_1865<? extends class_1852> method_8119();

    /** Reads only the "category" field and makes the recipe with it. */
    public static class class_1866<T extends class_3955> implements class_1865<T> {
        private final MapCodec<T> codec;

        public class_1866(Function<class_7710, T> factory) {
            this.codec = new MapCodec<>(recipe -> Map.of("category", recipe.category().asString()),
                    fields -> factory.apply(class_7710.byName((String) fields.getOrDefault("category", "misc"))));
        }

        @Override
        public MapCodec<T> codec() {
            return codec;
        }
    }
}
