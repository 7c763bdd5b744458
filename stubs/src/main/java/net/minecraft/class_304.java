// Stand-in for Minecraft's KeyBinding (class_304): a named key with its held state and a count of presses not yet consumed.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final int code;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
    }

    public boolean method_1434() {
        return pressed;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** Stand-in input: the key goes down (counts one press) or up. */
    public void standInSetPressed(boolean pressed) {
        if (pressed) timesPressed++;
        this.pressed = pressed;
    }

    public String standInTranslationKey() {
        return translationKey;
    }

    public int standInCode() {
        return code;
    }
}
