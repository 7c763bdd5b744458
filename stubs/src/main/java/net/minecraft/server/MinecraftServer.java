// Stand-in for Minecraft's MinecraftServer: run directory, worlds, players, commands and the tick loop.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1845;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_8786;
import net.minecraft.class_9895;
import standin.DataPacks;

public class MinecraftServer {
    private final Path runDirectory;
    private final class_2170 commandManager = new class_2170();
    private final class_3324 playerManager = new class_3324();
    private final class_3218 overworld;
    private long tickNanos;
    private long ticks;

    /**
     * Holds only the damage types read from data files, far fewer than the real server's dynamic
     * registries.
     */
    private final class_5455 registryManager = DataPacks.registries();
    private final List<class_8786<?>> recipes = DataPacks.recipes();
    private final class_9895 fuelRegistry = class_9895.create(200);
    /**
     * Starts with no brewing recipes, unlike the real server's registry, which is built with the
     * vanilla ones.
     */
    private final class_1845 brewingRecipeRegistry = new class_1845(List.of());

    public MinecraftServer(Path runDirectory) {
        this.runDirectory = runDirectory;
        this.overworld = new class_3218(this);
    }

    public class_5455 getRegistryManager() {
        return registryManager;
    }

    /** The recipes loaded from data/<ns>/recipe/<path>.json as the server started. */
    public List<class_8786<?>> getRecipes() {
        return recipes;
    }

    public class_9895 getFuelRegistry() {
        return fuelRegistry;
    }

    public class_1845 getBrewingRecipeRegistry() {
        return brewingRecipeRegistry;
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

    /**
     * Only the overworld exists in this stub; any other key gives null, where the real server also
     * has the nether and the end.
     */
    public class_3218 method_3847(class_5321<class_1937> key) {
        return key.equals(class_1937.field_25179) ? overworld : null;
    }

    /** The world folder is runDir/world. */
    public Path method_27050(class_5218 savePath) {
        return runDirectory.resolve("world").resolve(savePath.relativePath()).normalize();
    }

    /** The console's command source (op level 4); its feedback lines go to the given list. */
    public class_2168 method_3739(List<String> output) {
        return new class_2168(this, null, 4, output);
    }

    /** One server tick: START_SERVER_TICK, the world's tick, the players' ticks, END_SERVER_TICK. */
    public void method_3748() {
        long start = System.nanoTime();
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        overworld.tick();
        for (class_3222 player : new ArrayList<>(playerManager.method_14571())) {
            player.method_5773();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        tickNanos += System.nanoTime() - start;
        ticks++;
    }
}
