/*
 * Tracks per-player addiction points and drives a withdrawal cycle from them. addAddictionPoints
 * runs on each drug use: it adds points by drug type, stamps the use time and cancels any running
 * withdrawal. tick is called per player and starts withdrawal once the player has 10 or more
 * points and enough time has passed since the last use. During withdrawal it applies escalating
 * effects, and it ends the withdrawal by removing 15 points. All state lives in
 * AddictionData.PlayerAddiction and is saved after each change, and every path keeps the client in
 * step through WithdrawalSyncPayload, sending zeros whenever no effects should show.
 */
package com.Veldezo.viperr.addiction;

import com.Veldezo.viperr.data.AddictionData;
import com.Veldezo.viperr.drug.DrugType;
import com.Veldezo.viperr.network.WithdrawalSyncPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_3222;

public class AddictionManager {
    /**
     * Both values are compared against differences of method_8510() readings, so they share that
     * clock's unit. Withdrawal begins WITHDRAWAL_DELAY after the last use and lasts
     * WITHDRAWAL_DURATION.
     */
    private static final long WITHDRAWAL_DELAY = 6000;
    private static final long WITHDRAWAL_DURATION = 6000;

    public static void addAddictionPoints(class_3222 player, DrugType drugType) {
        AddictionData.PlayerAddiction data = AddictionData.get(player);
        
        int points = getAddictionPoints(drugType);
        data.addictionPoints += points;
        data.lastDrugUseTime = player.method_51469().method_8510();
        
        // A new use cuts withdrawal short without removing any points, and the zero payload clears
        // drift, shake and stage on the client at once.
        if (data.inWithdrawal) {
            data.inWithdrawal = false;
            data.withdrawalStartTime = 0;
            sendWithdrawalDataToClient(player, 0, 0, 0);
        }
        
        AddictionData.save(player);
    }

    /**
     * The switch covers every DrugType constant with no default, so a new constant will not
     * compile until it is given a weight here.
     */
    private static int getAddictionPoints(DrugType type) {
        return switch (type) {
            case PSYCHEDELIC_LIGHT -> 1;
            case PSYCHEDELIC_MEDIUM -> 2;
            case PSYCHEDELIC_HEAVY -> 3;
            case OPIATE_LIGHT -> 3;
            case OPIATE_MEDIUM -> 4;
            case OPIATE_HEAVY -> 5;
            case STIMULANT_LIGHT -> 4;
            case STIMULANT_MEDIUM -> 5;
            case STIMULANT_HEAVY -> 5;
            case DISSOCIATIVE_LIGHT -> 3;
            case DISSOCIATIVE_MEDIUM -> 4;
            case DISSOCIATIVE_HEAVY -> 5;
            case EXTREME -> 6;
        };
    }

    public static void tick(class_3222 player) {
        AddictionData.PlayerAddiction data = AddictionData.get(player);
        
        // Below 10 points no withdrawal logic runs. The zero payload is resent whenever field_6012
        // is a multiple of 20, so the client never keeps stale effects.
        if (data.addictionPoints < 10) {
            if (player.field_6012 % 20 == 0) {
                sendWithdrawalDataToClient(player, 0, 0, 0);
            }
            return;
        }

        long currentTime = player.method_51469().method_8510();
        long timeSinceLastUse = currentTime - data.lastDrugUseTime;
        
        // Example: a last use at 1000 starts withdrawal on the first tick at 7000 or later. On
        // that same tick withdrawalTime is 0, so effects apply immediately.
        if (!data.inWithdrawal && timeSinceLastUse >= WITHDRAWAL_DELAY) {
            data.inWithdrawal = true;
            data.withdrawalStartTime = currentTime;
            AddictionData.save(player);
        }
        
        if (data.inWithdrawal) {
            long withdrawalTime = currentTime - data.withdrawalStartTime;
            
            if (withdrawalTime >= WITHDRAWAL_DURATION) {
                // lastDrugUseTime is left untouched, so if 10 or more points remain the next tick
                // restarts withdrawal at once. For example, 37 points drop to 22 and go straight
                // into another round, while 24 would drop to 9 and stop.
                data.addictionPoints = Math.max(0, data.addictionPoints - 15);
                data.inWithdrawal = false;
                data.withdrawalStartTime = 0;
                AddictionData.save(player);
                
                sendWithdrawalDataToClient(player, 0, 0, 0);
                return;
            }
            
            // Effects and the sync payload are refreshed only when the elapsed withdrawal time is
            // a multiple of 20, not on every call.
            if (withdrawalTime % 20 == 0) {
                applyWithdrawalEffects(player, data.addictionPoints);
            }
        } else {
            if (player.field_6012 % 20 == 0) {
                sendWithdrawalDataToClient(player, 0, 0, 0);
            }
        }
    }

    /**
     * Stage scales everything: drift and shake are 0.5 per stage, and extra effects layer on at
     * stages 3, 4 and 5. The field_5903 effect applies on every call, because callers only reach
     * this with 10+ points, and its amplifier is stage − 1. Example: 37 points give stage 3, drift
     * and shake of 1.5, and field_5911 plus field_5903 at amplifier 2.
     */
    private static void applyWithdrawalEffects(class_3222 player, int points) {
        int stage = getAddictionStage(points);
        
        float driftIntensity = 0.5f * stage;
        float shakeIntensity = 0.5f * stage;
        
        sendWithdrawalDataToClient(player, driftIntensity, shakeIntensity, stage);
        
        if (stage >= 3) player.method_6092(new class_1293(class_1294.field_5911, 60, 0, false, false, false));
        if (stage >= 4) player.method_6092(new class_1293(class_1294.field_5916, 60, 0, false, false, false));
        if (stage >= 5) player.method_6092(new class_1293(class_1294.field_5899, 60, 0, false, false, false));
        if (stage >= 1) player.method_6092(new class_1293(class_1294.field_5903, 60, stage - 1, false, false, false));
    }

    /**
     * One stage per ten points, capped at 10 from 100 points up, so drift and shake top out at
     * 5.0.
     */
    private static int getAddictionStage(int points) {
        return Math.min(10, points / 10);
    }

    /**
     * Every client update in this class goes through here, and a payload of (0, 0, 0) is the reset
     * signal used throughout.
     */
    public static void sendWithdrawalDataToClient(class_3222 player, float drift, float shake, int stage) {
        WithdrawalSyncPayload payload = new WithdrawalSyncPayload(drift, shake, stage);
        ServerPlayNetworking.send(player, payload);
    }
}
