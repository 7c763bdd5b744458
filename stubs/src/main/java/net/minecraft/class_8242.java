// Stand-in for Minecraft's SignText (class_8242): four lines of sign text (plain and filtered), a colour and a glow flag.
package net.minecraft;

public class class_8242 {
    private final class_2561[] messages;
    private final class_2561[] filteredMessages;
    private final class_1767 color;
    private final boolean glowing;

    public class_8242() {
        this(emptyLines(), emptyLines(), class_1767.BLACK, false);
    }

    public class_8242(class_2561[] messages, class_2561[] filteredMessages, class_1767 color, boolean glowing) {
        this.messages = messages.clone();
        this.filteredMessages = filteredMessages.clone();
        this.color = color;
        this.glowing = glowing;
    }

    private static class_2561[] emptyLines() {
        class_2561[] lines = new class_2561[4];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = class_2561.method_43470("");
        }
        return lines;
    }

    public class_2561 method_49859(int line, boolean filtered) {
        return (filtered ? filteredMessages : messages)[line];
    }

    public class_1767 method_49872() {
        return color;
    }

    public boolean method_49856() {
        return glowing;
    }
}
