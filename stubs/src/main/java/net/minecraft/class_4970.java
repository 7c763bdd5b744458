// Stand-in for Minecraft's AbstractBlock (class_4970): a block's settings and the hooks the world calls (ticks, use, placement, replacement).
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.Map;
import java.util.function.Function;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        // Accepts settings with no registry key, unlike Minecraft's block constructor, which fails
        // when the key is unset.
        this.settings = settings;
    }

    protected abstract MapCodec<? extends class_4970> method_53969();

    /** A codec for a block with no data of its own: it is rebuilt from fresh settings. */
    public static <B extends class_4970> MapCodec<B> method_54094(Function<class_2251, B> factory) {
        return new MapCodec<>(block -> Map.of(), data -> factory.apply(new class_2251()));
    }

    public boolean hasRandomTicks() {
        return settings.randomTicks;
    }

    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
    }

    protected void method_66388(class_2680 state, class_3218 world, class_2338 pos, boolean moved) {
    }

    protected class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
            class_1268 hand, class_3965 hit) {
        return class_1269.field_52423;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    public static class class_2251 {
        private boolean randomTicks;
        private boolean opaque = true;
        private class_5321<class_2248> key;

        /**
         * Copies only the tick and opacity flags, while Minecraft's copy also carries hardness,
         * sounds, luminance and the other properties.
         */
        public static class_2251 method_9630(class_4970 block) {
            class_2251 copy = new class_2251();
            copy.randomTicks = block.settings.randomTicks;
            copy.opaque = block.settings.opaque;
            return copy;
        }

        public class_2251 method_9640() {
            randomTicks = true;
            return this;
        }

        public class_2251 method_22488() {
            opaque = false;
            return this;
        }

        public class_2251 method_63500(class_5321<class_2248> key) {
            this.key = key;
            return this;
        }

        public class_5321<class_2248> getKey() {
            return key;
        }
    }
}
