package com.Veldezo.viperr.client;

import com.Veldezo.viperr.drug.DrugType;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Client-side storage for drug concentration data.
 */
@Environment(EnvType.CLIENT)
public class ClientDrugData {

    // Current drug concentrations player is on
    private static final Map<DrugType, Float> drugValues = new HashMap<>();

    static {
        // Initialize all drug types to 0
        for (DrugType type : DrugType.values()) {
            drugValues.put(type, 0.0f);
        }
    }

    /**
     * Update drug value
     */
    public static void setDrugValue(DrugType type, float value) {
        drugValues.put(type, value);
    }

    /**
     * Get current drug value
     */
    public static float getDrugValue(DrugType type) {
        return drugValues.getOrDefault(type, 0.0f);
    }

    /**
     * Reset all drug values to 0
     */
    public static void clear() {
        for (DrugType type : DrugType.values()) {
            drugValues.put(type, 0.0f);
        }
    }
}
