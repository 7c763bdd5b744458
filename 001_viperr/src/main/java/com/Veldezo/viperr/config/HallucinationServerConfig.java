/*
 * Loads three server-wide hallucination settings from a properties file in the loader's config
 * directory and exposes them through static getters. On the first run, when the file is missing,
 * it writes the current values to disk and keeps them in memory. On later runs it reads the file
 * back. Until load() runs, the getters return the field initializers. Any I/O failure resets all
 * three settings to their built-in defaults.
 */
package com.Veldezo.viperr.config;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public final class HallucinationServerConfig {
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("vapeaholic-server.properties");
    private static boolean passiveToHostile = true;
    private static boolean hostileToPassive = true;
    private static int mobTransformPercent = 50;

    private HallucinationServerConfig() {
    }

    public static void load() {
        Properties properties = new Properties();
        // The properties are seeded with the current field values so the first-run store has
        // something to write. On a read, a key missing from the file keeps this seeded value, so
        // the literal defaults passed to getProperty below are never reached.
        properties.setProperty("passive_to_hostile", Boolean.toString(passiveToHostile));
        properties.setProperty("hostile_to_passive", Boolean.toString(hostileToPassive));
        properties.setProperty("mob_transform_percent", Integer.toString(mobTransformPercent));
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            if (Files.notExists(CONFIG_PATH)) {
                try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                    properties.store(writer, "Vapeaholic server settings");
                }
                // The first run returns without reading the file back, so the in-memory values
                // stay as they were.
                return;
            }
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                properties.load(reader);
            }
            passiveToHostile = Boolean.parseBoolean(properties.getProperty("passive_to_hostile", "true"));
            hostileToPassive = Boolean.parseBoolean(properties.getProperty("hostile_to_passive", "true"));
            mobTransformPercent = clampPercent(properties.getProperty("mob_transform_percent", "50"));
        } catch (IOException ignored) {
            passiveToHostile = true;
            hostileToPassive = true;
            mobTransformPercent = 50;
        }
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

    private static int clampPercent(String value) {
        try {
            // Whitespace is trimmed and the result is clamped, e.g. " 150 " gives 100 and "-5"
            // gives 0. Non-numeric text falls back to 50.
            return Math.max(0, Math.min(100, Integer.parseInt(value.trim())));
        } catch (NumberFormatException ignored) {
            return 50;
        }
    }
}
