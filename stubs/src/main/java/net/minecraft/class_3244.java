// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): a joined player's connection; runs the commands it types.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
    public class_3222 field_14140;
    private final MinecraftServer server;
    private int latency;

    public class_3244(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.field_14140 = player;
        player.field_13987 = this;
    }

    public class_3222 method_32311() {
        return field_14140;
    }

    public int method_52405() {
        return latency;
    }

    /** The player typed "/" + command. */
    public void method_58590(String command) {
        server.method_3734().method_44252(field_14140.method_64396(), command);
    }
}
