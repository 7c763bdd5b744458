package com.Veldezo.viperr.client.effect;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Embaralha as letras de nomes, placas e da lista de jogadores
 */
@Environment(EnvType.CLIENT)
public class TextDistortion {
    private static final Random RANDOM = new Random();
    private static final String GLITCH_CHARS = "#@%&?!*$";

    private float intensity = 0f;

    private boolean forcedMode = false;
    private float forcedIntensity = 0f;

    public void tick(class_310 client, float baseIntensity) {
        // Se está em modo forçado, usa intensidade forçada
        if (forcedMode) {
            baseIntensity = forcedIntensity;
        }

        if (client.field_1724 == null || baseIntensity <= 0) {
            intensity = 0;
            forcedMode = false;
            return;
        }

        intensity = Math.min(baseIntensity, 1.0f);
    }

    public boolean isActive() { return intensity > 0; }

    /**
     * Devolve um novo texto com letras trocadas; o texto original não muda
     */
    public class_2561 distortText(class_2561 text) {
        char[] chars = text.getString().toCharArray();
        float chance = intensity * 0.3f;

        for (int i = 0; i < chars.length; i++) {
            if (Character.isWhitespace(chars[i]) || RANDOM.nextFloat() >= chance) continue;

            // Troca com a letra seguinte ou vira um símbolo
            if (i + 1 < chars.length && RANDOM.nextBoolean()) {
                char next = chars[i + 1];
                chars[i + 1] = chars[i];
                chars[i] = next;
                i++;
            } else {
                chars[i] = GLITCH_CHARS.charAt(RANDOM.nextInt(GLITCH_CHARS.length()));
            }
        }

        return class_2561.method_43470(new String(chars));
    }

    public void reset() {
        intensity = 0;
        forcedMode = false;
        forcedIntensity = 0f;
    }

    /**
     * Seta a intensidade de text distortion forçadamente
     */
    public void forceSet(float intensity) {
        this.forcedMode = true;
        this.forcedIntensity = intensity;
    }
}
