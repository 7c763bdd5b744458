// Stand-in for Minecraft's FuelRegistry (class_9895): burn ticks by item, built (class_9896) through Fabric's FuelRegistryEvents.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.registry.FuelRegistryEvents;

public class class_9895 {
    private final Map<class_1792, Integer> fuelTicks;

    private class_9895(Map<class_1792, Integer> fuelTicks) {
        this.fuelTicks = Map.copyOf(fuelTicks);
    }

    /** No vanilla fuels in the stand-in; the BUILD callbacks add theirs. */
    public static class_9895 create(int baseSmeltTime) {
        class_9896 builder = new class_9896();
        FuelRegistryEvents.BUILD.invoker().build(builder, () -> baseSmeltTime);
        return builder.build();
    }

    public int getFuelTicks(class_1799 stack) {
        return stack.method_7960() ? 0 : fuelTicks.getOrDefault(stack.method_7909(), 0);
    }

    public static final class class_9896 {
        private final Map<class_1792, Integer> fuelTicks = new LinkedHashMap<>();

        public class_9896 method_61762(class_1935 item, int ticks) {
            fuelTicks.put(item.method_8389(), ticks);
            return this;
        }

        public class_9895 build() {
            return new class_9895(fuelTicks);
        }
    }
}
