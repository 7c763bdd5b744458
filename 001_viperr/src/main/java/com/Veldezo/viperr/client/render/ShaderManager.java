/*
 * Decides, from ClientDrugData, whether drug visual effects are on and which drug type drives
 * them. update scans every DrugType and stores the result in two fields. The getters return that
 * cached pair to readers such as the overlay renderer until the next update or forceRecheck.
 */
package com.Veldezo.viperr.client.render;

import com.Veldezo.viperr.client.ClientDrugData;
import com.Veldezo.viperr.drug.DrugType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class ShaderManager {

    /**
     * Written only by update and forceRecheck. It is true exactly when lastDominantType is
     * non-null.
     */
    private boolean effectsActive = false;
    private DrugType lastDominantType = null;

    public void update(class_310 client) {
        DrugType dominantType = getDominantDrugType();

        if (dominantType != null) {
            float drugValue = ClientDrugData.getDrugValue(dominantType);
            boolean shouldBeActive = drugValue > 0.01f;

            if (shouldBeActive) {
                effectsActive = true;
                lastDominantType = dominantType;
            } else {
                effectsActive = false;
                lastDominantType = null;
            }
        } else {
            effectsActive = false;
            lastDominantType = null;
        }
    }

    /**
     * Keeps the highest-tier type whose value exceeds 0.01. A tie in tier goes to the larger
     * value, and an exact tie keeps the earlier enum constant. Example: tier 1 at 0.9 against tier
     * 2 at 0.2 picks the tier 2 type. The method returns null when no value passes the threshold.
     */
    private DrugType getDominantDrugType() {
        DrugType dominant = null;
        float maxValue = 0;
        int maxTier = 0;

        for (DrugType type : DrugType.values()) {
            float value = ClientDrugData.getDrugValue(type);
            if (value > 0.01f) {
                if (type.getTier() > maxTier || (type.getTier() == maxTier && value > maxValue)) {
                    dominant = type;
                    maxValue = value;
                    maxTier = type.getTier();
                }
            }
        }

        return dominant;
    }

    /**
     * Drops the cached result, so effects read as off until update runs again.
     */
    public void forceRecheck() {
        effectsActive = false;
        lastDominantType = null;
    }

    public boolean areEffectsActive() {
        return effectsActive;
    }

    public DrugType getDominantType() {
        return lastDominantType;
    }

}
