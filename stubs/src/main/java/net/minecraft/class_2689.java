// Stand-in for Minecraft's StateManager (class_2689): its Builder collects the properties a block declares.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class class_2689<O, S> {
    private class_2689() {
    }

    public static final class class_2690<O, S> {
        private final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690<O, S> method_11667(class_2769<?>... added) {
            Collections.addAll(properties, added);
            return this;
        }

        public List<class_2769<?>> getProperties() {
            return properties;
        }
    }
}
