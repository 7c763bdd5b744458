// Stand-in client driver: ticks the client, draws a frame into a recording DrawContext, and feeds key presses and mouse/keyboard input to the open screen.
package standin;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_9779;

public final class Client {
    private static final class_9779 TICK_COUNTER = new class_9779() {
    };
    private static double mouseX;
    private static double mouseY;

    private Client() {
    }

    public static void tick() {
        class_310 client = class_310.method_1551();
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(client);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    /** Draws one frame (HUD, then the open screen) and returns the context holding the recorded draw calls. */
    public static class_332 render() {
        class_310 client = class_310.method_1551();
        class_332 context = new class_332(client.scaledWidth, client.scaledHeight);
        HudRenderCallback.EVENT.invoker().onHudRender(context, TICK_COUNTER);
        if (client.field_1755 != null) {
            client.field_1755.method_25394(context, (int) mouseX, (int) mouseY, 0f);
        }
        return context;
    }

    /** Presses (and after the tick releases) every registered key binding bound to this GLFW key, with one client tick in between. */
    public static void pressKey(int glfwKey) {
        var pressed = KeyBindingHelper.standInBindings().stream().filter(k -> k.standInCode() == glfwKey).toList();
        pressed.forEach(k -> k.standInSetPressed(true));
        tick();
        pressed.forEach(k -> k.standInSetPressed(false));
    }

    public static class_437 screen() {
        return class_310.method_1551().field_1755;
    }

    public static boolean click(double x, double y) {
        mouseX = x;
        mouseY = y;
        return screen() != null && screen().method_25402(x, y, 0);
    }

    /** Drags with the left button from the last mouse position to (x, y). */
    public static boolean drag(double x, double y) {
        double dx = x - mouseX;
        double dy = y - mouseY;
        mouseX = x;
        mouseY = y;
        return screen() != null && screen().method_25403(x, y, 0, dx, dy);
    }

    public static boolean release(double x, double y) {
        mouseX = x;
        mouseY = y;
        return screen() != null && screen().method_25406(x, y, 0);
    }

    public static boolean keyPressed(int glfwKey) {
        return screen() != null && screen().method_25404(glfwKey, 0, 0);
    }

    public static void type(String chars) {
        for (char c : chars.toCharArray()) {
            if (screen() != null) screen().method_25400(c, 0);
        }
    }
}
