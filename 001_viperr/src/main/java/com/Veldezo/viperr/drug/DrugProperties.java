/*
 * Holds one live value between 0 and 1 for each DrugType, per player. Instances sit in a static
 * concurrent map keyed by UUID, so every caller of of() shares the same instance. Values rise
 * through addDrug and fall linearly in tick(). They are summed into a load percentage or reduced
 * to one dominant type. toNbt and fromNbt give snapshots for persistence, and an instance stays in
 * the map until remove() is called.
 */
package com.Veldezo.viperr.drug;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1657;
import net.minecraft.class_2487;

public class DrugProperties {
    
    /**
     * The load is capped at 100, so the overdose check is true only once the summed values reach
     * 1.0.
     */
    public static final float MAX_DRUG_LOAD = 100.0f;
    
    /**
     * A full value of 1.0 needs about 6667 tick() calls to decay to zero.
     */
    private static final float DECAY_PER_TICK = 0.00015f;
    
    private static final Map<UUID, DrugProperties> PLAYER_PROPERTIES = new ConcurrentHashMap<>();
    
    /**
     * The player is captured at creation. A later player object with the same UUID reuses this
     * instance, so this field keeps the first one.
     */
    private final class_1657 player;
    /**
     * Every type is seeded with 0 in the constructor, so the unboxing get() calls in tick and
     * addDrug never hit a missing key.
     */
    private final Map<DrugType, Float> drugValues = new HashMap<>();
    
    private DrugProperties(class_1657 player) {
        this.player = player;
        for (DrugType type : DrugType.values()) {
            drugValues.put(type, 0.0f);
        }
    }
    
    public static DrugProperties of(class_1657 player) {
        if (player == null) return null;
        return PLAYER_PROPERTIES.computeIfAbsent(player.method_5667(), uuid -> new DrugProperties(player));
    }
    
    public static void remove(class_1657 player) {
        if (player != null) {
            PLAYER_PROPERTIES.remove(player.method_5667());
        }
    }
    
    public void tick() {
        for (DrugType type : DrugType.values()) {
            float current = drugValues.get(type);
            if (current > 0.0f) {
                // Values are floored at zero, so residue below one decay step ends exactly at 0.
                float newValue = Math.max(0.0f, current - DECAY_PER_TICK);
                drugValues.put(type, newValue);
            }
        }
    }
    
    public void addDrug(DrugType type, float amount) {
        boolean hasOtherDrugs = false;
        for (Map.Entry<DrugType, Float> entry : drugValues.entrySet()) {
            // Values at or below 0.01 count as absent here and in the other threshold checks.
            if (entry.getKey() != type && entry.getValue() > 0.01f) {
                hasOtherDrugs = true;
                break;
            }
        }
        
        float current = drugValues.get(type);
        
        // Main drug gets the full amount
        float newValue = Math.min(1.0f, current + amount);
        drugValues.put(type, newValue);
        
        // Only raise other drugs if this is a BRAND NEW drug (current was 0)
        // This means the other drugs were consumed first and this is stacking on top
        if (hasOtherDrugs && current < 0.01f) {
            // New drug added on top of existing drugs - all other drugs get the penalty
            for (Map.Entry<DrugType, Float> entry : drugValues.entrySet()) {
                if (entry.getKey() != type && entry.getValue() > 0.01f) {
                    float oldValue = entry.getValue();
                    float penaltyValue = Math.min(1.0f, oldValue + amount);
                    
                    drugValues.put(entry.getKey(), penaltyValue);
                }
            }
        }
    }
    
    public void addDrugLoad(String substance, float amount) {
        DrugType type = DrugType.fromId(substance);
        if (type != null) {
            // The amount is taken as a percentage, so 50 adds 0.5.
            addDrug(type, amount / 100f);
        }
    }

    public void clearDrugLoad() {
        for (DrugType type : DrugType.values()) {
            drugValues.put(type, 0.0f);
        }
    }
    
    public float getDrugLoad() {
        float total = 0.0f;
        for (float value : drugValues.values()) {
            total += value;
        }
        // The sum is capped before scaling: 0.6 + 0.7 gives 1.3, which is capped to 1.0 and
        // reported as 100.
        return Math.min(1.0f, total) * 100f;
    }
    
    public float getDrugValue(DrugType type) {
        return drugValues.getOrDefault(type, 0.0f);
    }
    
    public void setDrugValue(DrugType type, float value) {
        drugValues.put(type, Math.max(0.0f, Math.min(1.0f, value)));
    }
    
    public Map<DrugType, Float> getAllDrugValues() {
        // Returns a copy, so callers cannot change the live values through it.
        return new HashMap<>(drugValues);
    }
    
    public DrugType getDominantDrugType() {
        DrugType dominant = null;
        float maxValue = 0.0f;
        int maxTier = 0;
        
        for (Map.Entry<DrugType, Float> entry : drugValues.entrySet()) {
            DrugType type = entry.getKey();
            float value = entry.getValue();
            
            if (value > 0.01f) {
                // Prefer higher tier, then higher value
                if (type.getTier() > maxTier || 
                    (type.getTier() == maxTier && value > maxValue)) {
                    dominant = type;
                    maxValue = value;
                    maxTier = type.getTier();
                }
            }
        }
        
        // Returns null when every value is at or below 0.01.
        return dominant;
    }
    
    public float getDominantIntensity() {
        DrugType dominant = getDominantDrugType();
        if (dominant == null) return 0.0f;
        return getDrugValue(dominant);
    }
    
    public boolean isOverdoseFatal() {
        return getDrugLoad() >= MAX_DRUG_LOAD;
    }
    
    public class_1657 getPlayer() {
        return player;
    }
    
    public String getLastSubstance() {
        DrugType dominant = getDominantDrugType();
        return dominant != null ? dominant.getId() : "";
    }
    
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        class_2487 drugsNbt = new class_2487();
        
        for (DrugType type : DrugType.values()) {
            float value = drugValues.get(type);
            // Values at or below 0.01 are not written, so they load back as 0.
            if (value > 0.01f) {
                drugsNbt.method_10548(type.getId(), value);
            }
        }
        
        nbt.method_10566("drugs", drugsNbt);
        return nbt;
    }
    
    public void fromNbt(class_2487 nbt) {
        for (DrugType type : DrugType.values()) {
            // Everything is zeroed first, so types absent from the NBT end at 0 rather than
            // keeping old values.
            drugValues.put(type, 0.0f);
        }
        
        nbt.method_10562("drugs").ifPresent(drugsNbt -> {
            for (String key : drugsNbt.method_10541()) {
                DrugType type = DrugType.fromId(key);
                if (type != null) {
                    Optional<Float> value = drugsNbt.method_10583(key);
                if(value.isPresent()) {
                    // Loaded values are clamped to 0..1. Unknown ids and non-float entries are
                    // skipped.
                    drugValues.put(type, Math.max(0.0f, Math.min(1.0f, value.get())));
                }
                }
            }
        });
    }
}
