// Stand-in for Minecraft's PlayerEntity (class_1657): a named player with its open screen handler and the messages sent to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1657 extends class_1309 {
    public class_1703 field_7512;
    /** Chat messages shown to the player, in order (stand-in record). */
    public final List<String> messages = new ArrayList<>();
    /** Action bar (overlay) messages shown to the player, in order (stand-in record). */
    public final List<String> overlayMessages = new ArrayList<>();

    protected class_1657(class_1937 world, UUID uuid, String name) {
        super(world);
        this.uuid = uuid;
        this.name = name;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        (overlay ? overlayMessages : messages).add(message.getString());
    }
}
