// Stand-in for Minecraft's World (class_1937): the side it runs on and its server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public final boolean field_9236;

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public MinecraftServer method_8503() {
        return null;
    }
}
