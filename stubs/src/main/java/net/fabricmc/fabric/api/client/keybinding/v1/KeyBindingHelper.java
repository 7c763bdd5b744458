// Stand-in for Fabric API's KeyBindingHelper: remembers the registered key bindings by translation key.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final Map<String, class_304> BINDINGS = new LinkedHashMap<>();

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        BINDINGS.put(keyBinding.standInTranslationKey(), keyBinding);
        return keyBinding;
    }

    /** Stand-in: every registered binding (a later one with the same translation key replaces the earlier). */
    public static List<class_304> standInBindings() {
        return new ArrayList<>(BINDINGS.values());
    }
}
