// Stand-in for Minecraft's RegistryEntry (class_6880): a value held by a registry, with Reference (its key and value).
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    /** An entry that only holds its value (no registry key). */
    static <T> class_6880<T> method_40223(T value) {
        return () -> value;
    }

    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T comp_349() {
            return value;
        }

        public class_5321<T> key() {
            return key;
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
