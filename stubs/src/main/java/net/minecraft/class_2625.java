// Stand-in for Minecraft's SignBlockEntity (class_2625): the text on the front and back of a sign.
package net.minecraft;

public class class_2625 extends class_2586 {
    private class_8242 frontText = new class_8242();
    private class_8242 backText = new class_8242();

    public class_2625(class_2338 pos, class_2680 state) {
        super(class_2591.SIGN, pos, state);
    }

    public void setText(class_8242 text, boolean front) {
        if (front) {
            frontText = text;
        } else {
            backText = text;
        }
    }

    public class_8242 method_49853() {
        return frontText;
    }

    public class_8242 method_49854() {
        return backText;
    }
}
