package com.Veldezo.viperr.items;

import java.nio.file.Path;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/** One host per test class (each runs in its own JVM), started with Viperr as the loader finds it. */
abstract class ItemsHost {
    @TempDir
    static Path dir;
    static Host host;

    @BeforeAll
    static void start() {
        host = Host.start(dir);
    }

    @AfterAll
    static void stop() {
        host.stop();
    }

    /** A player who joins with the stack in the main hand. */
    static class_3222 holding(String name, class_1799 stack) {
        class_3222 player = host.join(name);
        player.method_6122(class_1268.field_5808, stack);
        return player;
    }

    static class_1799 held(class_3222 player) {
        return player.method_5998(class_1268.field_5808);
    }

    static String lastSound(class_3222 player) {
        var sounds = player.method_51469().sounds;
        return sounds.get(sounds.size() - 1).sound().id().toString();
    }
}
