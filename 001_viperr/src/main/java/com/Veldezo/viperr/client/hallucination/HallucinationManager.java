/*
 * Gives nearby entities a different apparent entity type for a limited time on the client, keyed
 * by entity UUID, with the chance and kind driven by a weighted psychedelic level. A tick call is
 * expected each client tick: it ages and expires existing records, then may add one new one.
 * Renderers read the result through getHallucinatedType or isHallucinated on the single shared
 * instance.
 */
package com.Veldezo.viperr.client.hallucination;

import com.Veldezo.viperr.client.ClientDrugData;
import com.Veldezo.viperr.drug.DrugType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_310;

/**
 * Manages entity hallucinations for psychedelic effects.
 * Tracks active hallucinations and provides periodic updates.
 */
@Environment(EnvType.CLIENT)
public class HallucinationManager {

    /**
     * One shared instance, so hallucinations persist across all callers of getInstance.
     */
    private static final HallucinationManager INSTANCE = new HallucinationManager();

    /**
     * Keyed by entity UUID, so an entity holds at most one hallucination at a time.
     */
    private final Map<UUID, EntityHallucination> hallucinations = new HashMap<>();
    private final Random random = new Random();

    /**
     * Used only when intensity exceeds 0.7 and a further 70% roll succeeds; otherwise the friendly
     * list is used.
     */
    private static final List<class_1299<?>> SCARY_ENTITIES = Arrays.asList(
        class_1299.field_6046,
        class_1299.field_6051,
        class_1299.field_6137,
        class_1299.field_6079,
        class_1299.field_6091,
        class_1299.field_6145
    );

    private static final List<class_1299<?>> FRIENDLY_ENTITIES = Arrays.asList(
        class_1299.field_6085,
        class_1299.field_6093,
        class_1299.field_6115,
        class_1299.field_6132,
        class_1299.field_6140
    );

    public static HallucinationManager getInstance() {
        return INSTANCE;
    }

    public void tick() {
        class_310 client = class_310.method_1551();
        // Without a player or world there are no entities to match, so every stored record is
        // dropped.
        if (client.field_1724 == null || client.field_1687 == null) {
            hallucinations.clear();
            return;
        }

        // Get psychedelic intensity
        float psychedelicLevel = ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_LIGHT) * 0.3f +
                                 ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_MEDIUM) * 0.6f +
                                 ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_HEAVY) * 1.0f +
                                 ClientDrugData.getDrugValue(DrugType.EXTREME) * 1.5f;

        // Update existing hallucinations
        hallucinations.entrySet().removeIf(entry -> {
            // Lifetime is decremented before the expiry check, so a lifetime of 300 is removed on
            // the 300th tick.
            entry.getValue().tick();
            return entry.getValue().isExpired();
        });

        // Chance to create new hallucination based on psychedelic level
        if (psychedelicLevel > 0.3f && random.nextFloat() < psychedelicLevel * 0.01f) {
            // Find a nearby entity to hallucinate
            List<class_1297> nearbyEntities = new ArrayList<>();
            // Reached only when the level exceeds 0.3 and a roll falls below level times 0.01.
            // Light alone at 1.0 weighs exactly 0.3 and never passes, while heavy at 0.5 gives a
            // 0.5% chance per tick.
            for (class_1297 entity : client.field_1687.method_18112()) {
                // Excludes the player and any entity already hallucinated, and keeps only entities
                // within the 400 distance threshold.
                if (entity != client.field_1724 && entity.method_5858(client.field_1724) < 400.0 &&
                    !hallucinations.containsKey(entity.method_5667())) {
                    nearbyEntities.add(entity);
                }
            }

            if (!nearbyEntities.isEmpty()) {
                class_1297 target = nearbyEntities.get(random.nextInt(nearbyEntities.size()));
                class_1299<?> hallucinatedType = getRandomHallucinationType(psychedelicLevel);

                // Lifetime is 300 plus nextInt(300), so from 300 to 599 ticks.
                EntityHallucination hallucination = new EntityHallucination(
                    target.method_5667(),
                    hallucinatedType,
                    300 + random.nextInt(300) // 15-30 seconds
                );

                hallucinations.put(target.method_5667(), hallucination);
            }
        }
    }

    /**
     * An intensity of 0.5 always yields a friendly type; at 0.8, 70% of picks are scary.
     */
    private class_1299<?> getRandomHallucinationType(float intensity) {
        // Higher intensity = more scary entities
        if (intensity > 0.7f && random.nextFloat() < 0.7f) {
            return SCARY_ENTITIES.get(random.nextInt(SCARY_ENTITIES.size()));
        }
        return FRIENDLY_ENTITIES.get(random.nextInt(FRIENDLY_ENTITIES.size()));
    }

    /**
     * Returns null when the entity has no active hallucination.
     */
    public class_1299<?> getHallucinatedType(class_1297 entity) {
        EntityHallucination hallucination = hallucinations.get(entity.method_5667());
        return hallucination != null ? hallucination.getHallucinatedType() : null;
    }

    public boolean isHallucinated(class_1297 entity) {
        return hallucinations.containsKey(entity.method_5667());
    }
}
