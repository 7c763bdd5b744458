// Stand-in for Minecraft's ClickableWidget (class_339): a widget with a box, a message, visibility and focus; a left click inside it hits it.
package net.minecraft;

/**
 * A click that hits only returns true here. Minecraft also requires the widget to be active, plays
 * the click sound and runs its click action.
 */
public abstract class class_339 implements class_364 {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    protected class_2561 message;
    protected boolean visible = true;
    protected boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return button == 0 && visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!visible) return;
        context.method_25294(x, y, x + width, y + height, 0xFF555555);
        context.method_49601(x, y, width, height, focused ? 0xFFFFFFFF : 0xFF000000);
        context.method_25300(class_310.method_1551().field_1772, message.getString(), x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }
}
