/*
 * Lists drug kinds, each with a lowercase string id and a tier from 1 to 4. The id is used by item
 * components, NBT keys and sync maps. DrugProperties uses the tier first when picking the dominant
 * type.
 */
package com.Veldezo.viperr.drug;

public enum DrugType {
    STIMULANT_LIGHT("stimulant_light", 1),
    STIMULANT_MEDIUM("stimulant_medium", 2),
    STIMULANT_HEAVY("stimulant_heavy", 3),
    
    PSYCHEDELIC_LIGHT("psychedelic_light", 1),
    PSYCHEDELIC_MEDIUM("psychedelic_medium", 2),
    PSYCHEDELIC_HEAVY("psychedelic_heavy", 3),
    
    OPIATE_LIGHT("opiate_light", 1),
    OPIATE_MEDIUM("opiate_medium", 2),
    OPIATE_HEAVY("opiate_heavy", 3),
    
    DISSOCIATIVE_LIGHT("dissociative_light", 1),
    DISSOCIATIVE_MEDIUM("dissociative_medium", 2),
    DISSOCIATIVE_HEAVY("dissociative_heavy", 3),
    
    EXTREME("extreme", 4);
    
    private final String id;
    private final int tier;
    
    DrugType(String id, int tier) {
        this.id = id;
        this.tier = tier;
    }
    
    public String getId() {
        return id;
    }
    
    public int getTier() {
        return tier;
    }
    
    /**
     * This is a linear, case-sensitive exact match. An unknown id, or null, returns null.
     */
    public static DrugType fromId(String id) {
        for (DrugType type : values()) {
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null;
    }
}
