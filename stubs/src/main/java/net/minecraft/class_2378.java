// Stand-in for Minecraft's Registry (class_2378): values by Identifier, each held in a reference under its key.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        return method_39197(registry, class_5321.method_29179(registry.key, id), entry);
    }

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        // This stub never freezes and checks only the id, so a second id for the same value just
        // replaces its reverse lookup; Minecraft's registries also throw on a duplicate value and
        // once frozen.
        if (registry.byId.containsKey(key.method_29177())) {
            throw new IllegalStateException("Adding duplicate key '" + key + "' to registry");
        }
        class_6880.class_6883<V> reference = new class_6880.class_6883<>(key, entry);
        registry.byId.put(key.method_29177(), reference);
        registry.byValue.put(entry, reference);
        return entry;
    }

    public class_6880.class_6883<T> method_46747(class_5321<T> key) {
        class_6880.class_6883<T> reference = byId.get(key.method_29177());
        if (reference == null || !reference.key().equals(key)) {
            throw new IllegalStateException("Missing key in " + this.key + ": " + key);
        }
        return reference;
    }

    public class_5321<? extends class_2378<T>> key() {
        return key;
    }

    /** The value registered under the id, or null. */
    public T get(class_2960 id) {
        class_6880.class_6883<T> reference = byId.get(id);
        return reference == null ? null : reference.comp_349();
    }

    /** The id the value was registered under, or null. */
    public class_2960 getId(T value) {
        class_6880.class_6883<T> reference = byValue.get(value);
        return reference == null ? null : reference.key().method_29177();
    }

    public Set<class_2960> ids() {
        return byId.keySet();
    }
}
