/*
 * Works out the price of an image order by splitting the image into 128-pixel tiles, counting each
 * tile as one map, and multiplying by a per-map price from map_price.json in the Fabric config
 * folder. The price is read from disk on every call, so edits take effect at once. A missing file
 * is created with the default of 2. Unreadable or malformed files, and values of zero or less,
 * also fall back to 2.
 */
package com.zentevo.bank.map;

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

public class MapPriceConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("ZenteVo MapPrice");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("map_price.json").toFile();

    private static final int DEFAULT_PRICE = 2;

    private static class ConfigData {
        /**
         * The field name is the JSON key; a file that omits it keeps 2, because Gson builds
         * ConfigData through its constructor.
         */
        public int price_per_map = DEFAULT_PRICE;
    }

    /**
     * Получить цену за одну карту
     */
    public static int getPricePerMap() {
        // Returns 2 even if writing the default file fails.
        if (!CONFIG_FILE.exists()) {
            createDefault();
            return DEFAULT_PRICE;
        }

        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            ConfigData data = GSON.fromJson(reader, ConfigData.class);
            // data is null for an empty file, and a price of 0 or less is rejected.
            if (data == null || data.price_per_map <= 0) {
                LOGGER.warn("Некорректное значение price_per_map в map_price.json, используется значение по умолчанию: {}", DEFAULT_PRICE);
                return DEFAULT_PRICE;
            }
            return data.price_per_map;
        } catch (IOException | JsonParseException e) {
            LOGGER.error("Не удалось прочитать map_price.json, используется значение по умолчанию: {}", DEFAULT_PRICE, e);
            return DEFAULT_PRICE;
        }
    }

    /**
     * Рассчитать количество карт для изображения
     * @param widthPx ширина изображения в пикселях
     * @param heightPx высота изображения в пикселях
     * @return количество карт (не меньше 1)
     */
    public static int calculateMapCount(int widthPx, int heightPx) {
        // Ceiling division per side: 300x200 px gives ceil(2.34)=3 by ceil(1.56)=2, which is 6
        // maps.
        int mapsW = (int) Math.ceil(widthPx / 128.0);
        int mapsH = (int) Math.ceil(heightPx / 128.0);
        // Sizes of zero or less give 0 tiles, so the order is still charged as 1 map.
        return Math.max(1, mapsW * mapsH);
    }

    /**
     * Рассчитать общую стоимость заказа в алмазах
     * @param widthPx ширина изображения в пикселях
     * @param heightPx высота изображения в пикселях
     * @return стоимость в алмазах
     */
    public static int calculateTotalCost(int widthPx, int heightPx) {
        int mapCount = calculateMapCount(widthPx, heightPx);
        // For example, 6 maps at the default price of 2 cost 12.
        return mapCount * getPricePerMap();
    }

    private static void createDefault() {
        // This is only called when the file is missing; it assumes the config folder exists.
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            ConfigData data = new ConfigData();
            GSON.toJson(data, writer);
            LOGGER.info("Создан файл конфига map_price.json с ценой по умолчанию: {} алмаз(а) за карту", DEFAULT_PRICE);
        } catch (IOException e) {
            LOGGER.error("Не удалось создать map_price.json", e);
        }
    }
}
