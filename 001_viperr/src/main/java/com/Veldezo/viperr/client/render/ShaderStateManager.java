/*
 * A one-shot static flag. requestReset raises it, and the next shouldReset call returns true once
 * and lowers it. Any later calls return false until another request is made.
 */
package com.Veldezo.viperr.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ShaderStateManager {

    private static boolean needsReset = false;

    public static void requestReset() {
        needsReset = true;
    }

    public static boolean shouldReset() {
        // Reading the flag also consumes it, so only one caller per request sees true.
        if (needsReset) {
            needsReset = false;
            return true;
        }
        return false;
    }

}
