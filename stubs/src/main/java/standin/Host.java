// Stand-in host: loads the mods on the classpath, runs a server (and the client beside it, as single-player does) and reads console lines.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1703;
import net.minecraft.class_2170;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_7157;
import net.minecraft.server.MinecraftServer;

public final class Host {
    public static final Loader LOADER = new Loader();
    private static boolean initialized;
    private final MinecraftServer server;
    private final Map<String, Integer> ops = new HashMap<>();

    private Host(MinecraftServer server) {
        this.server = server;
    }

    /** Loads the mods once per JVM, then starts a server in runDir. */
    public static Host start(Path runDir) {
        LOADER.gameDir = runDir;
        try {
            Files.createDirectories(runDir.resolve("config"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        class_310.standInStart(runDir);
        // Unlike Fabric Loader, which runs client entrypoints only on the client and
        // fabric-datagen entrypoints only in a data-generation launch, this host runs the main,
        // client and datagen entrypoints all in one JVM, in that order, and only on the first
        // start.
        if (!initialized) {
            initialized = true;
            for (String name : Mods.entrypoints("main")) {
                ((ModInitializer) create(name)).onInitialize();
            }
            for (String name : Mods.entrypoints("client")) {
                ((ClientModInitializer) create(name)).onInitializeClient();
            }
            for (String name : Mods.entrypoints("fabric-datagen")) {
                DataGen.run(create(name), runDir);
            }
        }
        MinecraftServer server = new MinecraftServer(runDir);
        CommandRegistrationCallback.EVENT.invoker().register(server.method_3734().method_9235(), new class_7157(),
                class_2170.class_5364.field_25421);
        // Both lifecycle events fire back to back with nothing run between them, whereas the
        // game's server loads its worlds after SERVER_STARTING and before SERVER_STARTED.
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        return new Host(server);
    }

    private static Object create(String name) {
        try {
            // Each entry is built only through its no-argument constructor, and any declared
            // adapter is ignored; Fabric's default adapter also accepts Class::field and method
            // references, which fail here.
            return Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + name, e);
        }
    }

    public MinecraftServer server() {
        return server;
    }

    /** A player joins; the first one is also the player of the client in this JVM. */
    public class_3222 join(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(server, server.method_30002(), uuid, name);
        player.setPermissionLevel(ops.getOrDefault(name, 0));
        class_3244 handler = new class_3244(server, player);
        server.method_3760().method_14571().add(player);
        PacketSender sender = new PacketSender() { };
        Client.join(player, sender);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, sender, server);
        return player;
    }

    public void op(String name, int level) {
        ops.put(name, level);
        class_3222 player = server.method_3760().method_14566(name);
        if (player != null) {
            player.setPermissionLevel(level);
        }
    }

    public void leave(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        server.method_3760().method_14571().remove(player);
        Client.leave(player);
    }

    public String console(String line) {
        List<String> output = new ArrayList<>();
        server.method_3734().method_44252(server.method_3739(output), line);
        return String.join("\n", output);
    }

    /** The player types a command line ("/..."); returns the messages sent to that player meanwhile. */
    public String command(class_3222 player, String line) {
        int before = player.messages.size();
        player.field_13987.method_58590(line.startsWith("/") ? line.substring(1) : line);
        return String.join("\n", player.messages.subList(before, player.messages.size()));
    }

    /** The player uses the item in the main hand until done (ticking meanwhile); returns what that told the player. */
    public String use(class_3222 player) {
        int before = player.messages.size();
        String item = player.method_5998(class_1268.field_5808).method_7964().getString();
        Actions.useItem(player, class_1268.field_5808);
        for (int i = 0; i < 200 && player.method_6115(); i++) {
            tick(1);
        }
        List<String> shown = new ArrayList<>(List.of(player.method_5477().getString() + " used " + item));
        shown.addAll(player.messages.subList(before, player.messages.size()));
        return String.join("\n", shown);
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.method_3748();
            Client.tick();
        }
    }

    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        for (class_3222 player : new ArrayList<>(server.method_3760().method_14571())) {
            leave(player);
        }
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
    }

    /** The start: `java -javaagent:stubs.jar -cp ... standin.Host [runDir]`, then console lines. */
    public static void main(String[] args) throws IOException {
        Host host = start(Path.of(args.length > 0 ? args[0] : "run").toAbsolutePath());
        System.out.println("Host ready. Lines: <command> (console) | <player>: /<command> (client commands too, for the client's player) | join <player> | leave <player>"
                + " | op <player> <level> | tick <n> | use <player> | frame | preview <player> <width> <height> | stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String out = host.handle(line.trim());
            if (out == null) {
                break;
            }
            if (!out.isEmpty()) {
                System.out.println(out);
            }
        }
        host.stop();
    }

    /** One console line; null means stop. */
    private String handle(String line) {
        String[] words = line.split("\\s+");
        int colon = line.indexOf(": ");
        if (line.isEmpty()) {
            return "";
        } else if (line.equals("stop")) {
            return null;
        } else if (colon > 0 && !line.substring(0, colon).contains(" ")) {
            class_3222 player = server.method_3760().method_14566(line.substring(0, colon));
            String typed = line.substring(colon + 2);
            if (player == null) {
                return "No player " + line.substring(0, colon);
            }
            if (!typed.startsWith("/")) {
                return "<" + line.substring(0, colon) + "> " + typed;
            }
            class_310 client = class_310.method_1551();
            boolean onClient = client.field_1724 != null && client.field_1724.method_5667().equals(player.method_5667());
            return onClient ? Client.command(typed) : command(player, typed);
        } else if (words[0].equals("join") && words.length == 2) {
            join(words[1]);
            return words[1] + " joined the game";
        } else if (words[0].equals("leave") && words.length == 2 && server.method_3760().method_14566(words[1]) != null) {
            leave(server.method_3760().method_14566(words[1]));
            return words[1] + " left the game";
        } else if (words[0].equals("op") && words.length == 3) {
            op(words[1], Integer.parseInt(words[2]));
            return "Made " + words[1] + " a level " + words[2] + " operator";
        } else if (words[0].equals("tick") && words.length == 2) {
            tick(Integer.parseInt(words[1]));
            return "";
        } else if (words[0].equals("use") && words.length == 2 && server.method_3760().method_14566(words[1]) != null) {
            return use(server.method_3760().method_14566(words[1]));
        } else if (line.equals("frame")) {
            class_310 client = class_310.method_1551();
            long draws = Client.render().draws.size();
            var camera = client.gameRenderer.standInCamera();
            return "Frame: " + draws + " draw calls, post effect " + client.gameRenderer.standInPostEffect()
                    + ", camera yaw " + camera.standInYaw() + " pitch " + camera.standInPitch();
        } else if (words[0].equals("preview") && words.length == 4 && server.method_3760().method_14566(words[1]) != null) {
            class_1703 handler = new image2map.PreviewScreenHandler(
                    new image2map.PreviewGui(Integer.parseInt(words[2]), Integer.parseInt(words[3])));
            server.method_3760().method_14566(words[1]).field_7512 = handler;
            return "Image2Map preview " + words[2] + "x" + words[3] + " opened for " + words[1];
        }
        return console(line);
    }

    /** The stand-in FabricLoader: folders under the run directory. */
    public static final class Loader implements FabricLoader {
        private Path gameDir = Path.of("run").toAbsolutePath();

        @Override
        public Path getConfigDir() {
            return gameDir.resolve("config");
        }
    }
}
