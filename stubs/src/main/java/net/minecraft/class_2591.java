// Stand-in for Minecraft's BlockEntityType (class_2591): a kind of block entity and the blocks it belongs to.
package net.minecraft;

import java.util.Set;

public final class class_2591<T extends class_2586> {
    public static final class_2591<class_2589> BREWING_STAND = new class_2591<>(Set.of(class_2246.BREWING_STAND));
    public static final class_2591<class_2609> FURNACE = new class_2591<>(Set.of(class_2246.FURNACE, class_2246.field_16334));
    public static final class_2591<class_3924> CAMPFIRE = new class_2591<>(Set.of(class_2246.CAMPFIRE, class_2246.field_23860));
    /**
     * Holds no blocks, so supports always fails; Minecraft's type covers each sign block.
     */
    public static final class_2591<class_2625> SIGN = new class_2591<>(Set.of());
    private final Set<class_2248> blocks;

    public class_2591(Set<class_2248> blocks) {
        this.blocks = Set.copyOf(blocks);
    }

    public boolean supports(class_2680 state) {
        return blocks.contains(state.method_26204());
    }
}
