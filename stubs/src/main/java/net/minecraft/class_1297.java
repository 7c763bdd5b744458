// Stand-in for Minecraft's Entity (class_1297): id, UUID, name, world, age and removal.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private static int nextId = 1;
    private final int id = nextId++;
    protected class_1937 world;
    protected UUID uuid = UUID.randomUUID();
    protected String name = "entity";
    public int field_6012;
    protected boolean removed;

    public class_1297(class_1937 world) {
        this.world = world;
    }

    public void method_5773() {
        field_6012++;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public UUID method_5667() {
        return uuid;
    }

    public String method_5845() {
        return uuid.toString();
    }

    public int method_5628() {
        return id;
    }

    public MinecraftServer method_5682() {
        return world == null ? null : world.method_8503();
    }

    public class_1937 method_37908() {
        return world;
    }

    public boolean method_31481() {
        return removed;
    }

    public boolean method_5805() {
        return !removed;
    }

    public void method_31472() {
        removed = true;
    }
}
