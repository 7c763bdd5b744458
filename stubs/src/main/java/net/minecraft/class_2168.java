// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, with what permission level, and where its feedback goes.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_1297 entity;
    private final int level;
    private final List<String> output;

    public class_2168(MinecraftServer server, class_1297 entity, int level, List<String> output) {
        this.server = server;
        this.entity = entity;
        this.level = level;
        this.output = output;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_1297 method_9228() {
        return entity;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) {
            return player;
        }
        throw new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here")).create();
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    /**
     * broadcastToOps is ignored here; the game can also echo the feedback to operators and the
     * server log.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        send(feedback.get());
    }

    public void method_9213(class_2561 error) {
        send(error);
    }

    private void send(class_2561 text) {
        if (entity instanceof class_1657 player) {
            player.method_7353(text, false);
        } else if (output != null) {
            output.add(text.getString());
        }
    }
}
