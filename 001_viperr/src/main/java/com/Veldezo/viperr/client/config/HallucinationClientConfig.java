/*
 * Holds the client-side hallucination settings as static state that apply() overwrites and the
 * getters read. FakeMobHallucination reads all three values on every tick, so a change made
 * through apply() takes effect on its next tick.
 */
package com.Veldezo.viperr.client.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class HallucinationClientConfig {
    private static boolean passiveToHostile = true;
    private static boolean hostileToPassive = true;
    private static int mobTransformPercent = 50;

    private HallucinationClientConfig() {
    }

    public static void apply(boolean passiveToHostile, boolean hostileToPassive, int mobTransformPercent) {
        HallucinationClientConfig.passiveToHostile = passiveToHostile;
        HallucinationClientConfig.hostileToPassive = hostileToPassive;
        // Clamps to 0..100, so 150 is stored as 100 and -5 as 0.
        HallucinationClientConfig.mobTransformPercent = Math.max(0, Math.min(100, mobTransformPercent));
    }

    public static boolean passiveToHostile() {
        return passiveToHostile;
    }

    public static boolean hostileToPassive() {
        return hostileToPassive;
    }

    public static int mobTransformPercent() {
        return mobTransformPercent;
    }
}
