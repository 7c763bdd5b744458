/*
 * Turns an intensity into small random yaw and pitch jitter each tick, raising it when certain
 * checks on the player pass; the getters return the latest values. forceSet() overrides the
 * incoming intensity until a tick sees zero or less, or reset() runs.
 */
package com.Veldezo.viperr.client.effect;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_310;

/**
 * Tremula a câmera
 */
@Environment(EnvType.CLIENT)
public class PanicShake {
    private static final Random RANDOM = new Random();
    
    private float yawShake = 0;
    private float pitchShake = 0;
    /**
     * Countdown in ticks, not a timestamp: set to 20 whenever method_7261(0) is below 1.0, then
     * lowered once per tick while it boosts intensity.
     */
    private int lastAttackTime = 0;

    private boolean forcedMode = false;
    private float forcedIntensity = 0f;
    
    public void tick(class_310 client, float baseIntensity) {
        // Se está em modo forçado, usa intensidade forçada
        if (forcedMode) {
            baseIntensity = forcedIntensity;
        }
        
        if (client.field_1724 == null || baseIntensity <= 0) {
            yawShake = 0;
            pitchShake = 0;
            // A missing player or forceSet(0) ends forced mode here.
            forcedMode = false;
            return;
        }
        
        class_1657 player = client.field_1724;
        float intensity = baseIntensity;
        
        // Factores que aumentam o panico
        
        // 1. Está correndo
        if (player.method_5624()) {
            intensity *= 1.5f;
        }
        
        // 2. Vida baixa
        float healthPercent = player.method_6032() / player.method_6063();
        if (healthPercent < 0.3f) {
            intensity *= 1.8f;
        }
        
        // 3. Atacou recentemente (recarga de ataque incompleta)
        if (player.method_7261(0) < 1.0f) {
            lastAttackTime = 20;
        }
        // All three boosts stack: 1.5 * 1.8 * 1.3 = 3.51 times the base.
        if (lastAttackTime > 0) {
            intensity *= 1.3f;
            lastAttackTime--;
        }
        
        // Centred on zero: yaw spans ±0.4 * intensity and pitch ±0.3 * intensity, so base 1.0 with
        // all boosts gives yaw within ±1.404.
        yawShake = (RANDOM.nextFloat() - 0.5f) * intensity * 0.8f;
        pitchShake = (RANDOM.nextFloat() - 0.5f) * intensity * 0.6f;
    }
    
    public float getYawShake() { return yawShake; }
    public float getPitchShake() { return pitchShake; }
    
    public void reset() {
        yawShake = 0;
        pitchShake = 0;
        lastAttackTime = 0;
        forcedMode = false;
        forcedIntensity = 0f;
    }
    
    /**
     * Seta a intensidade de panic shake forçadamente
     */
    public void forceSet(float intensity) {
        this.forcedMode = true;
        this.forcedIntensity = intensity;
    }
}
