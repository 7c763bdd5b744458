// Stand-in for Minecraft's ClientPlayerEntity (class_746): the player on the client side.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_1657 {
    public class_746(class_1937 world, UUID uuid, String name) {
        super(world, uuid, name);
    }
}
