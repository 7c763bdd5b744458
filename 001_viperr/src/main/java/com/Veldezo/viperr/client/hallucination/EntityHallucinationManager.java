package com.Veldezo.viperr.client.hallucination;

import com.Veldezo.viperr.client.ClientDrugData;
import com.Veldezo.viperr.drug.DrugType;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10730;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1428;
import net.minecraft.class_1452;
import net.minecraft.class_1472;
import net.minecraft.class_1613;
import net.minecraft.class_1628;
import net.minecraft.class_1642;
import net.minecraft.class_310;
import net.minecraft.class_5819;

/**
 * Manages entity type hallucinations for psychedelic effects.
 * When under psychedelic influence, nearby entities may randomly
 * swap to appear as different creature types.
 */
@Environment(EnvType.CLIENT)
public class EntityHallucinationManager {

    private final Map<UUID, EntitySwap> activeSwaps = new ConcurrentHashMap<>();
    private final class_5819 random = class_5819.method_43047();
    private int tickCounter = 0;

    // Types a swapped entity may appear as
    private static final List<class_1299<?>> HALLUCINATION_TYPES = Arrays.asList(
        class_1299.field_6046,
        class_1299.field_6051,
        class_1299.field_6137,
        class_1299.field_6079,
        class_1299.field_6091,
        class_1299.field_6145,
        class_1299.field_6078,
        class_1299.field_6059,
        class_1299.field_6107,
        class_1299.field_6076
    );

    public void tick() {
        tickCounter++;

        // Get psychedelic intensity - blend all psychedelic types for maximum effect
        float psychedelicLight = ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_LIGHT);
        float psychedelicMedium = ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_MEDIUM);
        float psychedelicHeavy = ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_HEAVY);
        float psychedelicValue = (psychedelicLight * 0.3f) + (psychedelicMedium * 0.6f) + (psychedelicHeavy * 1.0f);

        // Every 40 ticks (2 seconds), potentially swap a nearby entity
        float swapChance = psychedelicValue * 0.5f;

        if (psychedelicValue > 0.0f) {
            // Maximum number of entities to hallucinate = intensity * 10 entities
            int maxHallucinations = (int) (psychedelicValue * 10);

            // Try to create new hallucinations
            if (tickCounter % 40 == 0 && activeSwaps.size() < maxHallucinations) {
                tryCreateHallucination(swapChance);
            }

            // Update existing swaps - remove if entity is dead or too old
            activeSwaps.entrySet().removeIf(entry -> {
                EntitySwap swap = entry.getValue();
                swap.age++;
                // Remove after 300 ticks (15 seconds) or if entity is invalid
                return swap.age > 300 || swap.targetEntity == null || !swap.targetEntity.method_5805();
            });
        } else {
            // Clear all swaps when psychedelic effect wears off
            activeSwaps.clear();
        }
    }

    private void tryCreateHallucination(float chance) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || client.field_1724 == null) return;

        // Find nearby entities within 32 blocks
        List<class_1297> nearbyEntities = client.field_1687.method_8390(
            class_1297.class,
            client.field_1724.method_5829().method_1014(32.0),
            entity -> entity != client.field_1724 && !activeSwaps.containsKey(entity.method_5667())
                      && canBeSwapped(entity)
        );

        if (nearbyEntities.isEmpty() || random.method_43057() >= chance) return;

        // Pick a random entity to swap
        class_1297 target = nearbyEntities.get(random.method_43048(nearbyEntities.size()));
        class_1299<?> hallucinationType = HALLUCINATION_TYPES.get(random.method_43048(HALLUCINATION_TYPES.size()));

        activeSwaps.put(target.method_5667(), new EntitySwap(target, hallucinationType));
    }

    private boolean canBeSwapped(class_1297 entity) {
        // Only specific mob types can be swapped
        return entity instanceof class_1296
            || entity instanceof class_10730
            || entity instanceof class_1472
            || entity instanceof class_1452
            || entity instanceof class_1428
            || entity instanceof class_1642
            || entity instanceof class_1613
            || entity instanceof class_1628;
    }

    public class_1299<?> getSwappedType(class_1297 entity) {
        EntitySwap swap = activeSwaps.get(entity.method_5667());
        return swap != null ? swap.hallucinationType : null;
    }

    public boolean isSwapped(class_1297 entity) {
        return activeSwaps.containsKey(entity.method_5667());
    }

    public void clear() {
        activeSwaps.clear();
    }

    @Environment(EnvType.CLIENT)
    private static class EntitySwap {
        final class_1297 targetEntity;
        final class_1299<?> hallucinationType;
        int age = 0;

        EntitySwap(class_1297 targetEntity, class_1299<?> hallucinationType) {
            this.targetEntity = targetEntity;
            this.hallucinationType = hallucinationType;
        }
    }
}
