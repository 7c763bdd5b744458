/*
 * Plays short positional sounds near the player at random moments while an intensity value is high
 * enough. tick() is called repeatedly: it counts down a cooldown, then rolls a chance scaled by
 * intensity. On success it hands off to playRandomHallucination(), which picks one of seven sounds
 * and a point around the player and submits it through client.method_1483().method_4873.
 * forcePlay() skips the cooldown and the roll and plays a chosen sound at a fixed distance.
 * reset() only zeroes the cooldown.
 */
package com.Veldezo.viperr.client.effect;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

/**
 * Reproduz sons falsos aleatórios
 */
@Environment(EnvType.CLIENT)
public class AudioHallucination {
    /**
     * One generator shared by all instances; it is also passed into every class_1109 built here.
     */
    private static final class_5819 RANDOM = class_5819.method_43047();
    /**
     * Calls of tick() still to skip before another roll is made; zero means the next call may
     * roll.
     */
    private int cooldown = 0;
    
    public void tick(class_310 client, float intensity) {
        // Without a player there is no position to place sounds at, and below 0.05 the effect is
        // off. Both cases zero the cooldown, so a sound can come as soon as conditions return.
        if (client.field_1724 == null || intensity < 0.05f) {
            cooldown = 0;
            return;
        }
        
        // Cooldown entre sons
        if (cooldown > 0) {
            cooldown--;
            return;
        }
        
        // Chance de tocar som baseado na intensidade
        float chance = 0.02f * intensity;
        
        if (RANDOM.method_43057() < chance) {
            playRandomHallucination(client);
            // method_43048(200) yields 0..199, so the wait is 100 to 299 calls.
            cooldown = 100 + RANDOM.method_43048(200); // 5-15 segundos
        }
    }
    
    private void playRandomHallucination(class_310 client) {
        // No null check here because tick() has already checked client.field_1724 before calling.
        class_243 playerPos = client.field_1724.method_19538();
        
        // Som em posição aleatória ao redor do jogador
        double distance = 3.0 + RANDOM.method_43058() * 7.0; // 3-10 blocos
        double angle = RANDOM.method_43058() * Math.PI * 2;
        
        double x = playerPos.field_1352 + Math.cos(angle) * distance;
        // Vertical offset spread evenly between -1.5 and +1.5 around the player's height.
        double y = playerPos.field_1351 + (RANDOM.method_43058() - 0.5) * 3.0;
        double z = playerPos.field_1350 + Math.sin(angle) * distance;
        
        // Gives 0..6, one value per case below, so every draw sets sound and the null check after
        // the switch never skips playback here.
        int soundType = RANDOM.method_43048(7);
        
        class_1109 sound = null;
        
        switch (soundType) {
            case 0: 
                sound = new class_1109(
                    class_3417.field_15115, 
                    class_3419.field_15256,
                    0.3f, 
                    1.0f,
                    RANDOM,
                    x, y, z
                );
                break;
                
            case 1:
                sound = new class_1109(
                    class_3417.field_14726,
                    class_3419.field_15256,
                    0.4f, 
                    0.8f,
                    RANDOM,
                    x, y, z
                );
                break;
                
            case 2:
                sound = new class_1109(
                    class_3417.field_15152.comp_349(),
                    class_3419.field_15256,
                    0.2f, 
                    0.7f,
                    RANDOM,
                    x, y, z
                );
                break;
                
            case 3:
                sound = new class_1109(
                    class_3417.field_14967,
                    class_3419.field_15256,
                    0.5f, 
                    1.0f,
                    RANDOM,
                    x, y, z
                );
                break;
                
            case 4:
                sound = new class_1109(
                    class_3417.field_14564.comp_349(),
                    class_3419.field_15256,
                    0.3f, 
                    1.2f,
                    RANDOM,
                    x, y, z
                );
                break;
                
            case 5:
                sound = new class_1109(
                    class_3417.field_15026,
                    class_3419.field_15256,
                    0.4f, 
                    1.0f,
                    RANDOM,
                    x, y, z
                );
                break;
                
            case 6:
                sound = new class_1109(
                    class_3417.field_15057,
                    class_3419.field_15256,
                    0.3f, 
                    1.0f,
                    RANDOM,
                    x, y, z
                );
                break;
        }
        
        if (sound != null) {
            client.method_1483().method_4873(sound);
        }
    }
    
    /**
     * Clears only the cooldown, so the next tick() with enough intensity can roll at once.
     */
    public void reset() {
        cooldown = 0;
    }
    
    /**
     * Força um som específico
     */
    public void forcePlay(class_310 client, int soundType) {
        // Needs client.field_1724 to be set; unlike tick(), nothing on this path checks it.
        class_243 playerPos = client.field_1724.method_19538();
        
        // Fixed radius of 5 and the player's own height, so only the direction varies between
        // calls.
        double distance = 5.0;
        double angle = RANDOM.method_43058() * Math.PI * 2;
        
        double x = playerPos.field_1352 + Math.cos(angle) * distance;
        double y = playerPos.field_1351;
        double z = playerPos.field_1350 + Math.sin(angle) * distance;
        
        // A soundType outside 0..6 matches no case, leaves this null and plays nothing.
        class_1109 sound = null;
        
        switch (soundType) {
            case 0: 
                // Same sound per index as playRandomHallucination(), but each case's first float
                // is larger (0.5 here against 0.3) while the second is unchanged.
                sound = new class_1109(
                    class_3417.field_15115, 
                    class_3419.field_15256,
                    0.5f, 1.0f,
                    RANDOM,
                    x, y, z
                );
                break;
            case 1:
                sound = new class_1109(
                    class_3417.field_14726,
                    class_3419.field_15256,
                    0.6f, 0.8f,
                    RANDOM,
                    x, y, z
                );
                break;
            case 2:
                sound = new class_1109(
                    class_3417.field_15152.comp_349(),
                    class_3419.field_15256,
                    0.3f, 0.7f,
                    RANDOM,
                    x, y, z
                );
                break;
            case 3:
                sound = new class_1109(
                    class_3417.field_14967,
                    class_3419.field_15256,
                    0.7f, 1.0f,
                    RANDOM,
                    x, y, z
                );
                break;
            case 4:
                sound = new class_1109(
                    class_3417.field_14564.comp_349(),
                    class_3419.field_15256,
                    0.5f, 1.2f,
                    RANDOM,
                    x, y, z
                );
                break;
            case 5:
                sound = new class_1109(
                    class_3417.field_15026,
                    class_3419.field_15256,
                    0.6f, 1.0f,
                    RANDOM,
                    x, y, z
                );
                break;
            case 6:
                sound = new class_1109(
                    class_3417.field_15057,
                    class_3419.field_15256,
                    0.5f, 1.0f,
                    RANDOM,
                    x, y, z
                );
                break;
        }
        
        if (sound != null) {
            client.method_1483().method_4873(sound);
        }
    }
}
