// Stand-in for Minecraft's MinecraftClient (class_310): the client singleton with its player, world, options, renderers, sound manager, open screen and scaled window size.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_636 field_1761;
    public final class_315 field_1690 = new class_315();
    private final class_1144 soundManager = new class_1144();
    public final class_312 mouse = new class_312(this);
    public final class_898 entityRenderDispatcher = new class_898();
    public final class_757 gameRenderer = new class_757(this);
    /** The tab list (in Minecraft the network handler's player list). */
    public final List<class_640> playerList = new ArrayList<>();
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

    public class_1144 method_1483() {
        return soundManager;
    }

    /** Runs a task on the client thread: the stand-in client runs on the caller's thread, so at once. */
    public void execute(Runnable task) {
        task.run();
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, scaledWidth, scaledHeight);
        }
    }
}
