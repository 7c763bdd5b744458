// Stand-in for Minecraft's MinecraftServer: run directory, worlds, players, commands and the tick loop.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final Path runDirectory;
    private final class_2170 commandManager = new class_2170();
    private final class_3324 playerManager = new class_3324();
    private final class_3218 overworld;
    private long tickNanos;
    private long ticks;

    public MinecraftServer(Path runDirectory) {
        this.runDirectory = runDirectory;
        this.overworld = new class_3218(this);
    }

    public Path method_3831() {
        return runDirectory;
    }

    public class_2170 method_3734() {
        return commandManager;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public int method_3802() {
        return 20;
    }

    public String method_3827() {
        return "1.21.8";
    }

    public float method_54832() {
        return ticks == 0 ? 0f : tickNanos / 1_000_000f / ticks;
    }

    public class_3218 method_30002() {
        return overworld;
    }

    /** The console's command source (op level 4); its feedback lines go to the given list. */
    public class_2168 method_3739(List<String> output) {
        return new class_2168(this, null, 4, output);
    }

    /** One server tick: START_SERVER_TICK, the players' ticks, END_SERVER_TICK. */
    public void method_3748() {
        long start = System.nanoTime();
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        for (class_3222 player : new ArrayList<>(playerManager.method_14571())) {
            player.method_5773();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        tickNanos += System.nanoTime() - start;
        ticks++;
    }
}
