// Stand-in for Minecraft's MutableText (class_5250): a literal text.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String literal;

    public class_5250(String literal) {
        this.literal = literal;
    }

    @Override
    public String getString() {
        return literal;
    }

    @Override
    public String toString() {
        return getString();
    }
}
