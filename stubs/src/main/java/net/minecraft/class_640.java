// Stand-in for Minecraft's PlayerListEntry (class_640): a player in the tab list, with its profile name and optional display name.
package net.minecraft;

import java.util.UUID;

public class class_640 {
    private final UUID uuid;
    private final String name;
    private class_2561 displayName;

    public class_640(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public class_2561 method_2971() {
        return displayName;
    }

    public void standInSetDisplayName(class_2561 displayName) {
        this.displayName = displayName;
    }

    public UUID standInUuid() {
        return uuid;
    }

    public String standInName() {
        return name;
    }
}
