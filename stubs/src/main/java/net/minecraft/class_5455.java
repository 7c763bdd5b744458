// Stand-in for Minecraft's DynamicRegistryManager (class_5455): the registries loaded from data (damage types).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Filled through add here; Minecraft's version is an interface without add.
 */
public class class_5455 implements class_7225.class_7874 {
    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<E> registry = (class_2378<E>) registries.get(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key);
        }
        return registry;
    }

    public void add(class_2378<?> registry) {
        registries.put(registry.key(), registry);
    }
}
