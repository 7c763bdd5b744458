// Stand-in for Minecraft's ClientPlayerEntity (class_746): the player on the client side, moved by its input.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_1657 {
    public final class_744 input = new class_744();
    /** The movement read from the input in the last movement tick (stand-in record). */
    public class_241 movement;

    public class_746(class_1937 world, UUID uuid, String name) {
        super(world, uuid, name);
    }

    @Override
    public void method_6007() {
        movement = input.method_3128();
        super.method_6007();
    }
}
