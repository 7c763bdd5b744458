// Stand-in for Minecraft's TextFieldWidget (class_342): an editable line of text with a max length; typed characters are appended and backspace deletes while it is visible and focused.
package net.minecraft;

/**
 * Typing always appends, and backspace always removes the last character, because this stub keeps
 * no cursor or selection. Minecraft edits at the cursor and handles many more keys.
 */
public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() {
        return text;
    }

    public void method_1862(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!visible || !focused || chr < ' ' || chr == 127) return false;
        if (text.length() < maxLength) text += chr;
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!visible || !focused || keyCode != 259) return false; // GLFW_KEY_BACKSPACE
        if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!visible) return;
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        context.method_49601(x, y, width, height, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_51433(class_310.method_1551().field_1772, text, x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
    }
}
