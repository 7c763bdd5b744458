/*
 * Turns consumption of a drug item into server-side results. It reads the drug type, strength and
 * duration from the stack's data components, then raises the player's drug value and addiction. It
 * sends every drug value to that player and applies vanilla status effects. Finally it plays a
 * sound and may return a bottle. Strength scales both the effect amplifier and the duration.
 */
package com.Veldezo.viperr.drug;

import com.Veldezo.viperr.Viperr;
import com.Veldezo.viperr.addiction.AddictionManager;
import com.Veldezo.viperr.network.DrugSyncPayload;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class DrugEffectApplier {
    
    /**
     * Apply drug effects and add to cumulative drug load
     */
    public static void applyDrugEffects(class_1657 player, class_1799 stack) {
        // Non-server players return at once, so nothing happens on the client side.
        if (!(player instanceof class_3222)) return;
        
        class_3222 serverPlayer = (class_3222) player;
        
        // Get drug info from ItemStack (DataComponent)
        String drugTypeId = stack.method_58695(Viperr.DRUG_TYPE, "");
        float strength = stack.method_58695(Viperr.DRUG_STRENGTH, 0.0f);
        int duration = stack.method_58695(Viperr.DRUG_DURATION, 1200);
        
        if (drugTypeId.isEmpty() || strength <= 0) return;
        
        // Parse drug type
        DrugType drugType = DrugType.fromId(drugTypeId);
        // An id that matches no DrugType returns null and stops processing with no effect.
        if (drugType == null) return;
        
        DrugProperties props = DrugProperties.of(serverPlayer);
        // of() returns null only for a null player, and the player here is non-null, so this
        // branch always runs.
        if (props != null) {
            // Use multi-drug system - add to specific drug type
            props.addDrug(drugType, strength);
            
            // Add addiction
            AddictionManager.addAddictionPoints(serverPlayer, drugType);
            
            // Sync all drug values to client
            Map<String, Float> drugValues = new java.util.HashMap<>();
            // The payload carries every type, including those at zero, not just the one changed.
            for (DrugType type : DrugType.values()) {
                drugValues.put(type.getId(), props.getDrugValue(type));
            }
            DrugSyncPayload payload = new DrugSyncPayload(drugValues);
            ServerPlayNetworking.send(serverPlayer, payload);
        }
        
        applyGameplayEffects(serverPlayer, drugType, strength, duration);
        
        // Play drinking sound
        player.method_37908().method_60511(null, player.method_23317(), 
            player.method_23318(), player.method_23321(), 
            class_3417.field_20613, class_3419.field_15248, 1.0F, 1.0F);
        
        // Give back glass bottle if it was an actual potion
        if (stack.method_7909() == class_1802.field_8574 && !player.method_31549().field_7477) {
            class_1799 emptyBottle = new class_1799(class_1802.field_8469);
            // When the inventory insert reports failure, the bottle goes to method_7328 instead.
            if (!player.method_31548().method_7394(emptyBottle)) {
                player.method_7328(emptyBottle, false);
            }
        }
    }
    
    private static void applyGameplayEffects(class_3222 player, DrugType type, float strength, int duration) {
        // Amplifier is the truncated strength*2 minus one, floored at zero. Strength 0.3 or 0.5
        // gives 0, 1.0 gives 1 and 1.5 gives 2.
        int amplifier = Math.max(0, (int)(strength * 2) - 1);
        // Duration scales linearly and is truncated: 1200 ticks at strength 0.5 gives 600.
        int effectDuration = (int)(duration * strength);
        
        switch (type) {
            case STIMULANT_LIGHT:
            case STIMULANT_MEDIUM:
            case STIMULANT_HEAVY:
                player.method_6092(new class_1293(class_1294.field_5904, effectDuration, amplifier, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5917, effectDuration, amplifier, false, false, true));
                if (type == DrugType.STIMULANT_HEAVY) {
                    player.method_6092(new class_1293(class_1294.field_5910, effectDuration, amplifier, false, false, true));
                }
                break;
                
            case PSYCHEDELIC_LIGHT:
            case PSYCHEDELIC_MEDIUM:
            case PSYCHEDELIC_HEAVY:
                // Psychedelic effects always use amplifier 0, and only their durations scale. This
                // first effect lasts a quarter of the scaled time, e.g. 600 becomes 150.
                player.method_6092(new class_1293(class_1294.field_5916, effectDuration / 4, 0, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5925, effectDuration, 0, false, false, true));
                if (type == DrugType.PSYCHEDELIC_MEDIUM || type == DrugType.PSYCHEDELIC_HEAVY) {
                    player.method_6092(new class_1293(class_1294.field_5924, effectDuration / 2, 0, false, false, true));
                }
                break;
                
            case OPIATE_LIGHT:
            case OPIATE_MEDIUM:
            case OPIATE_HEAVY:
                player.method_6092(new class_1293(class_1294.field_5907, effectDuration, amplifier, false, false, true));
                // Integer halving rounds down, so amplifier 1 gives 0 and 3 gives 1.
                player.method_6092(new class_1293(class_1294.field_5909, effectDuration, amplifier / 2, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5924, effectDuration, amplifier, false, false, true));
                break;
                
            case DISSOCIATIVE_LIGHT:
            case DISSOCIATIVE_MEDIUM:
            case DISSOCIATIVE_HEAVY:
                player.method_6092(new class_1293(class_1294.field_5916, effectDuration / 3, 0, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5906, effectDuration, 0, false, false, true));
                if (type == DrugType.DISSOCIATIVE_HEAVY) {
                    // This effect has a fixed 100-tick length, whatever the strength.
                    player.method_6092(new class_1293(class_1294.field_5902, 100, 0, false, false, true));
                }
                break;
                
            // EXTREME uses fixed amplifiers, and only its durations follow strength. Every enum
            // value has a case, so no type is left without effects.
            case EXTREME:
                player.method_6092(new class_1293(class_1294.field_5904, effectDuration, 2, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5910, effectDuration, 2, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5907, effectDuration, 1, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5924, effectDuration, 1, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5916, effectDuration / 2, 0, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5925, effectDuration, 0, false, false, true));
                player.method_6092(new class_1293(class_1294.field_5913, effectDuration, 2, false, false, true));
                break;
        }
    }
}
