/*
 * Keeps the client's balance HUD settings in public static fields and persists them as
 * pretty-printed JSON in zentevo-bank-client.json in the Fabric config directory. load runs once
 * at client start, and save runs whenever a screen changes a setting. ConfigData is only the shape
 * Gson reads and writes.
 */
package com.zentevo.bank.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BankClientConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("ZenteVo Bank Client");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = FabricLoader.getInstance().getConfigDir()
        .resolve("zentevo-bank-client.json").toFile();
    
    public static boolean showBalance = false;
    public static int balanceX = 0;
    /**
     * The renderers add this to the screen height, so -59 places the text 59 pixels above the
     * bottom edge. balanceX is likewise an offset from the horizontal centre.
     */
    public static int balanceY = -59;
    /**
     * The renderer replaces the text (cnt) in this string with the balance number when it draws.
     */
    public static String balanceFormat = "Баланс (cnt) алмазов"; // Формат отображения

    public static void load() {
        // With no file yet, the current defaults are written out so a file exists to edit.
        if (!CONFIG_FILE.exists()) {
            save();
            return;
        }
        
        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            ConfigData data = GSON.fromJson(reader, ConfigData.class);
            // fromJson gives null for an empty file, in which case the fields keep their values.
            // Keys missing from the JSON keep ConfigData's defaults, and an explicit null format
            // falls back to the default text.
            if (data != null) {
                showBalance = data.showBalance;
                balanceX = data.balanceX;
                balanceY = data.balanceY;
                balanceFormat = data.balanceFormat != null ? data.balanceFormat : "Баланс (cnt) алмазов";
            }
            LOGGER.info("Loaded bank client config");
        } catch (IOException | JsonParseException e) {
            LOGGER.error("Failed to load bank client config", e);
        }
    }

    public static void save() {
        // Copies the statics into a fresh ConfigData and serialises that; failures are logged, not
        // rethrown.
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            ConfigData data = new ConfigData();
            data.showBalance = showBalance;
            data.balanceX = balanceX;
            data.balanceY = balanceY;
            data.balanceFormat = balanceFormat;
            GSON.toJson(data, writer);
            LOGGER.info("Saved bank client config");
        } catch (IOException e) {
            LOGGER.error("Failed to save bank client config", e);
        }
    }

    private static class ConfigData {
        public boolean showBalance = false;
        public int balanceX = 0;
        public int balanceY = -59;
        public String balanceFormat = "Баланс (cnt) алмазов";
    }
}
