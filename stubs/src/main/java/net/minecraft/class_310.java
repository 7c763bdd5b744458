// Stand-in for Minecraft's MinecraftClient (class_310): the client singleton with its player, text renderer, open screen and scaled window size.
package net.minecraft;

import java.nio.file.Path;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    /** Run folder and scaled window size of the stand-in client (854x480 at GUI scale 2). */
    public final Path runDir;
    public int scaledWidth = 427;
    public int scaledHeight = 240;

    private class_310(Path runDir) {
        this.runDir = runDir;
    }

    /** Stand-in start: creates a fresh client singleton (replacing any earlier one). */
    public static class_310 standInStart(Path runDir) {
        instance = new class_310(runDir);
        return instance;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, scaledWidth, scaledHeight);
        }
    }
}
