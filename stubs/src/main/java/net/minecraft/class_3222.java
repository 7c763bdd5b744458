// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on the server with its network handler and permission level.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    public class_3244 field_13987;
    private int permissionLevel;
    /** Payloads sent to this player, as decoded on arrival (stand-in record). */
    public final List<class_8710> receivedPayloads = new ArrayList<>();

    public class_3222(MinecraftServer server, class_3218 world, UUID uuid, String name) {
        super(world, uuid, name);
        this.server = server;
    }

    @Override
    public MinecraftServer method_5682() {
        return server;
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    public void method_64398(class_2561 message) {
        method_7353(message, false);
    }

    public void setPermissionLevel(int level) {
        permissionLevel = level;
    }

    public class_2168 method_64396() {
        return new class_2168(server, this, permissionLevel, null);
    }
}
