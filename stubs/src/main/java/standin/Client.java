// Stand-in client driver: joins the client to the server's world as in single-player, ticks it, draws frames through the game renderer, runs client commands and feeds key, mouse and keyboard input.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_1268;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5498;
import net.minecraft.class_634;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_746;
import net.minecraft.class_9779;

public final class Client {
    private static final class_9779 TICK_COUNTER = new class_9779() {
    };
    /** The server's copy of the client player. */
    private static class_3222 serverPlayer;

    private Client() {
    }

    /** A player joined the server: it gets a tab list entry; the first one becomes the client's player, in a client world over its server world. */
    public static void join(class_3222 player, PacketSender sender) {
        class_310 client = class_310.method_1551();
        client.playerList.add(new class_640(player.method_5667(), player.method_5477().getString()));
        if (client.field_1724 != null) {
            return;
        }
        serverPlayer = player;
        client.field_1687 = new class_638(player.method_37908());
        client.field_1724 = new class_746(client.field_1687, player.method_5667(), player.method_5477().getString());
        client.field_1724.method_5719(player);
        client.field_1687.spawnEntity(client.field_1724);
        client.field_1761 = new class_636();
        client.field_1761.server = (clientPlayer, hand) -> Actions.useItem(player, hand);
        ClientCommandManager.standInJoin();
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_634(), sender, client);
    }

    /** A player left the server: its tab list entry goes; when it is the client's player, the client leaves the world. */
    public static void leave(class_3222 player) {
        class_310 client = class_310.method_1551();
        client.playerList.removeIf(entry -> entry.standInUuid().equals(player.method_5667()));
        if (client.field_1724 != null && client.field_1724.method_5667().equals(player.method_5667())) {
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_634(), client);
            client.field_1724 = null;
            client.field_1687 = null;
            client.field_1761 = null;
            serverPlayer = null;
        }
    }

    /**
     * One client tick: the server's position and held items reach the client player and its view reaches the server;
     * the perspective and attack keys are handled (no screen open); the client player ticks.
     */
    public static void tick() {
        class_310 client = class_310.method_1551();
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(client);
        class_746 player = client.field_1724;
        if (player != null) {
            player.setPosition(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321());
            serverPlayer.setRotation(player.getYaw(), player.getPitch());
            for (class_1268 hand : class_1268.values()) {
                player.method_6122(hand, serverPlayer.method_5998(hand));
            }
            if (client.field_1755 == null) {
                while (client.field_1690.field_1824.method_1436()) {
                    class_5498 perspective = client.field_1690.method_31044();
                    client.field_1690.method_31043(class_5498.values()[(perspective.ordinal() + 1) % class_5498.values().length]);
                }
                while (client.field_1690.field_1886.method_1436()) {
                    client.field_1761.attacks++;
                }
            }
            player.method_5773();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    /** Draws one frame (the mouse turns the view first, when no screen is open) and returns its recorded draw calls. */
    public static class_332 render() {
        class_310 client = class_310.method_1551();
        if (client.field_1755 == null) {
            client.mouse.method_1606(0.05);
        }
        client.gameRenderer.method_3192(TICK_COUNTER, true);
        return client.gameRenderer.standInFrame();
    }

    /** The client player types a command line ("/..."): a client command runs on the client, any other goes to the server. Returns the chat lines shown meanwhile. */
    public static String command(String line) {
        class_310 client = class_310.method_1551();
        String command = line.startsWith("/") ? line.substring(1) : line;
        CommandDispatcher<FabricClientCommandSource> dispatcher = ClientCommandManager.getActiveDispatcher();
        if (dispatcher.getRoot().getChild(command.split(" ", 2)[0]) == null) {
            int before = serverPlayer.messages.size();
            serverPlayer.field_13987.method_58590(command);
            return String.join("\n", serverPlayer.messages.subList(before, serverPlayer.messages.size()));
        }
        class_746 player = client.field_1724;
        int before = player.messages.size();
        FabricClientCommandSource source = new FabricClientCommandSource() {
            @Override
            public void sendFeedback(class_2561 message) {
                player.method_7353(message, false);
            }

            @Override
            public void sendError(class_2561 message) {
                player.method_7353(message, false);
            }
        };
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendError(class_2561.method_43470(e.getMessage()));
        }
        return String.join("\n", player.messages.subList(before, player.messages.size()));
    }

    /** Presses (and after the tick releases) every registered key binding bound to this GLFW key, with one client tick in between. */
    public static void pressKey(int glfwKey) {
        press(KeyBindingHelper.standInBindings().stream().filter(k -> k.standInCode() == glfwKey).toArray(class_304[]::new));
    }

    /** Presses these key bindings, runs one client tick and releases them. */
    public static void press(class_304... keys) {
        for (class_304 key : keys) {
            key.standInSetPressed(true);
        }
        tick();
        for (class_304 key : keys) {
            key.standInSetPressed(false);
        }
    }

    public static class_437 screen() {
        return class_310.method_1551().field_1755;
    }

    public static boolean click(double x, double y) {
        moveTo(x, y);
        return screen() != null && screen().method_25402(x, y, 0);
    }

    /** Drags with the left button from the last mouse position to (x, y). */
    public static boolean drag(double x, double y) {
        double dx = x - class_310.method_1551().mouse.x;
        double dy = y - class_310.method_1551().mouse.y;
        moveTo(x, y);
        return screen() != null && screen().method_25403(x, y, 0, dx, dy);
    }

    public static boolean release(double x, double y) {
        moveTo(x, y);
        return screen() != null && screen().method_25406(x, y, 0);
    }

    private static void moveTo(double x, double y) {
        class_310.method_1551().mouse.x = x;
        class_310.method_1551().mouse.y = y;
    }

    public static boolean keyPressed(int glfwKey) {
        return screen() != null && screen().method_25404(glfwKey, 0, 0);
    }

    public static void type(String chars) {
        for (char c : chars.toCharArray()) {
            if (screen() != null) screen().method_25400(c, 0);
        }
    }
}
