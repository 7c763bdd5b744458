// Stand-in for Fabric API's HudElementRegistry: HUD elements by id, drawn in order each frame.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class HudElementRegistry {
    private static final Map<class_2960, HudElement> ELEMENTS = new LinkedHashMap<>();

    private HudElementRegistry() {
    }

    public static void addLast(class_2960 id, HudElement element) {
        if (ELEMENTS.putIfAbsent(id, element) != null) {
            throw new IllegalArgumentException("HUD element " + id + " is already registered");
        }
    }

    /** Draws every element in order (stand-in: called by the game renderer). */
    public static void standInRender(class_332 context, class_9779 tickCounter) {
        ELEMENTS.values().forEach(element -> element.render(context, tickCounter));
    }

    public static boolean standInHas(class_2960 id) {
        return ELEMENTS.containsKey(id);
    }
}
