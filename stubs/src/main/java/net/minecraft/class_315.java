// Stand-in for Minecraft's GameOptions (class_315): the client's key bindings, perspective, hidden HUD and mouse sensitivity.
package net.minecraft;

/**
 * Mouse sensitivity is a plain field here, where Minecraft wraps it in an option object.
 */
public class class_315 {
    public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1668, 0, "key.categories.gameplay");
    public final class_304 field_1824 = new class_304("key.togglePerspective", class_3675.class_307.field_1668, 294, "key.categories.misc");
    public final class_304 playerListKey = new class_304("key.playerlist", class_3675.class_307.field_1668, 258, "key.categories.multiplayer");
    public boolean field_1842;
    public double mouseSensitivity = 0.5;
    private class_5498 perspective = class_5498.field_26664;

    public class_5498 method_31044() {
        return perspective;
    }

    public void method_31043(class_5498 perspective) {
        this.perspective = perspective;
    }
}
