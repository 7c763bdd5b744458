/*
 * Produces slowly wandering yaw and pitch offsets from sums of two sine waves whose phase advances
 * with intensity. tick() updates them, and the getters return the last values. forceSet() pins the
 * intensity until a tick sees a value of zero or less.
 */
package com.Veldezo.viperr.client.effect;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class CameraDrift {
    private float time = 0;
    
    private float yawOffset = 0;
    private float pitchOffset = 0;
    
    private boolean forcedMode = false;
    private float forcedIntensity = 0f;
    
    public void tick(float intensity) {
        // Se está em modo forçado, usa intensidade forçada
        if (forcedMode) {
            intensity = forcedIntensity;
        }
        
        // Also drops forced mode, so forceSet(0) ends itself on the next tick.
        if (intensity <= 0) {
            time = 0;
            yawOffset = 0;
            pitchOffset = 0;
            forcedMode = false;
            return;
        }
        
        // Phase speed scales with intensity: at 1.0 it gains 0.05 per tick.
        time += 0.05f * intensity;
        
        // Movimento de câmera exagerado - destrói a orientação
        float yawWave1 = (float) Math.sin(time * 0.3f) * 48f;
        float yawWave2 = (float) Math.sin(time * 0.17f) * 36f;
        // Peak yaw is (48 + 36) * intensity = 84 at 1.0; pitch below peaks at (36 + 24) * 0.5 =
        // 30.
        yawOffset = (yawWave1 + yawWave2) * intensity;
        
        float pitchWave1 = (float) Math.sin(time * 0.25f) * 36f;
        float pitchWave2 = (float) Math.sin(time * 0.13f) * 24f;
        pitchOffset = (pitchWave1 + pitchWave2) * intensity * 0.5f;
    }
    
    public float getYawOffset() { return yawOffset; }
    public float getPitchOffset() { return pitchOffset; }
    
    public void reset() {
        time = 0;
        yawOffset = 0;
        pitchOffset = 0;
        forcedMode = false;
        forcedIntensity = 0f;
    }
    
    /**
     * Seta a intensidade de camera drift forçadamente
     */
    public void forceSet(float intensity) {
        this.forcedMode = true;
        this.forcedIntensity = intensity;
        // Restarting the phase makes both offsets start from zero.
        this.time = 0;
    }
}
