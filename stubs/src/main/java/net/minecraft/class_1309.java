// Stand-in for Minecraft's LivingEntity (class_1309): an entity that lives: health, damage, status effects, equipment and item use.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps health, status effects, equipment and one item in use for a living entity, and advances
 * them once per tick.
 */
public class class_1309 extends class_1297 {
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    /**
     * Max health is fixed at 20 in this stub, while Minecraft reads it from the entity's max
     * health attribute.
     */
    private float maxHealth = 20f;
    private float health = maxHealth;
    private class_1282 recentDamageSource;
    private class_1268 activeHand = class_1268.field_5808;
    private class_1799 activeItemStack = class_1799.field_8037;
    private int itemUseTimeLeft;

    public class_1309(class_1937 world) {
        super(world);
    }

    /** One tick: age, status effect durations, the item in use, then movement. */
    @Override
    public void method_5773() {
        super.method_5773();
        effects.values().removeIf(effect -> !effect.tick());
        tickActiveItem();
        method_6007();
    }

    /**
     * Movement does nothing in this stub, unlike Minecraft, where this tick moves the entity.
     */
    public void method_6007() {
    }

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return maxHealth;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (!method_5805() || amount <= 0) {
            return false;
        }
        // The full amount comes off health with no armor, resistance or invulnerability cooldown,
        // all of which Minecraft applies.
        health = Math.max(0f, health - amount);
        recentDamageSource = source;
        return true;
    }

    public class_1282 getRecentDamageSource() {
        return recentDamageSource;
    }

    public boolean method_6092(class_1293 effect) {
        class_1293 current = effects.get(effect.getEffectType());
        if (current == null) {
            effects.put(effect.getEffectType(), effect);
            return true;
        }
        return current.upgrade(effect);
    }

    public boolean method_6016(class_6880<class_1291> type) {
        return effects.remove(type) != null;
    }

    public boolean hasStatusEffect(class_6880<class_1291> type) {
        return effects.containsKey(type);
    }

    public class_1293 getStatusEffect(class_6880<class_1291> type) {
        return effects.get(type);
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void equipStack(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(slot(hand));
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        equipStack(slot(hand), stack);
    }

    public class_1799 method_6079() {
        return method_6118(class_1304.field_6171);
    }

    private static class_1304 slot(class_1268 hand) {
        return hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171;
    }

    /** Starts using the stack in the hand for as long as its item's use time. */
    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (!stack.method_7960() && !method_6115()) {
            activeItemStack = stack;
            activeHand = hand;
            itemUseTimeLeft = stack.method_7909().method_7881(stack, this);
        }
    }

    public boolean method_6115() {
        return !activeItemStack.method_7960();
    }

    public class_1268 method_6058() {
        return activeHand;
    }

    public class_1799 getActiveItem() {
        return activeItemStack;
    }

    public void method_6021() {
        activeItemStack = class_1799.field_8037;
        itemUseTimeLeft = 0;
    }

    /** While the hand still holds the item in use: its usage tick, and when the use time is up it finishes. */
    private void tickActiveItem() {
        if (!method_6115()) {
            return;
        }
        class_1799 held = method_5998(activeHand);
        if (held.method_7909() != activeItemStack.method_7909()) {
            method_6021();
            return;
        }
        activeItemStack = held;
        held.method_7909().method_7852(world, this, held, itemUseTimeLeft);
        if (--itemUseTimeLeft == 0 && !world.field_9236) {
            class_1799 result = held.method_7909().method_7861(held, world, this);
            if (result != held) {
                method_6122(activeHand, result);
            }
            method_6021();
        }
    }
}
