// Stand-in for Minecraft's PlayerEntity (class_1657): a named player with inventory, abilities, its open screen handler and the messages sent to it.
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
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private int lastAttackedTicks;

    protected class_1657(class_1937 world, UUID uuid, String name) {
        super(world);
        this.uuid = uuid;
        this.name = name;
        this.eyeHeight = 1.62f;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        (overlay ? overlayMessages : messages).add(message.getString());
    }

    @Override
    public void method_5773() {
        lastAttackedTicks++;
        super.method_5773();
    }

    /** The main hand is the selected inventory slot. */
    @Override
    public class_1799 method_6118(class_1304 slot) {
        return slot == class_1304.field_6173 ? inventory.field_7547.get(inventory.selectedSlot) : super.method_6118(slot);
    }

    @Override
    public void equipStack(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) {
            inventory.field_7547.set(inventory.selectedSlot, stack);
        } else {
            super.equipStack(slot, stack);
        }
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public boolean method_68878() {
        return abilities.field_7477;
    }

    public boolean method_31550() {
        return method_6115() && getActiveItem().method_31574(class_1802.field_27070);
    }

    public boolean method_7270(class_1799 stack) {
        return inventory.method_7394(stack);
    }

    /** Throws the stack from the player's eyes into the world. */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) {
            return null;
        }
        class_1542 item = new class_1542(world, x, method_23320() - 0.3, z, stack);
        world.spawnEntity(item);
        return item;
    }

    /** How far the attack cooldown has recovered (full after 5 ticks, attack speed 4). */
    public float method_7261(float baseTime) {
        return Math.max(0f, Math.min(1f, (lastAttackedTicks + baseTime) / 5f));
    }
}
