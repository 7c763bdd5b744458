/*
 * Keeps a per-player puff counter in a static map keyed by UUID, shared across every world and
 * held only in memory, so counts last only while the process runs.
 */
package com.Veldezo.viperr.item;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1657;

public final class VapePuffTracker {

    private static final Map<UUID, Integer> PUFFS = new ConcurrentHashMap<>();

    private VapePuffTracker() {
    }

    public static int addPuff(class_1657 player) {
        // merge inserts 1 for a new player or adds 1 to the stored count, and returns the updated
        // value.
        return PUFFS.merge(player.method_5667(), 1, Integer::sum);
    }

    public static void decay(class_1657 player) {
        UUID uuid = player.method_5667();
        int puffs = PUFFS.getOrDefault(uuid, 0);
        // A count of 0 or 1 removes the entry, so the map never stores zero.
        if (puffs <= 1) {
            PUFFS.remove(uuid);
        } else {
            PUFFS.put(uuid, puffs - 1);
        }
    }

    public static void clear(class_1657 player) {
        PUFFS.remove(player.method_5667());
    }
}
