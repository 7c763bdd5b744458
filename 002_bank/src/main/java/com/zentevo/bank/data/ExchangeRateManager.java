/*
 * Keeps a list of item-to-item exchange rates in memory and mirrors it into exchange_rates.json
 * inside a zentevo-bank folder. load must run first, because it sets the file that saveRates and
 * the mutating methods write to, and it replaces the list with the file's contents. createRate and
 * deleteRate rewrite the whole file right after each change. The read methods use only the
 * in-memory list. All state is static and shared by every caller.
 */
package com.zentevo.bank.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExchangeRateManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("ZenteVo Exchange Rates");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static File dataDir;
    private static File ratesFile;
    /**
     * Starts empty, so reads return no rates before load or when no file exists; loadRates swaps
     * in a new list rather than filling this one.
     */
    private static List<ExchangeRate> rates = new ArrayList<>();

    /**
     * Gson reads and writes these public fields by name, so renaming a field changes its JSON key
     * and leaves that value unfilled when older files are read.
     */
    public static class ExchangeRate {
        public String id;
        public String fromItem;
        public double fromAmount;
        public String toItem;
        public double toAmount;
        public String createdBy;
        public String createdAt;

        public ExchangeRate(String fromItem, double fromAmount, String toItem, double toAmount, String createdBy) {
            // A random UUID gives each rate the id that deleteRate and getRateById match against.
            this.id = UUID.randomUUID().toString();
            this.fromItem = fromItem;
            this.fromAmount = fromAmount;
            this.toItem = toItem;
            this.toAmount = toAmount;
            this.createdBy = createdBy;
            this.createdAt = LocalDateTime.now().format(DATE_FORMAT);
        }
    }

    public static void load(MinecraftServer server) {
        // The folder is resolved against the path from server.method_3831(); the mkdirs result is
        // not checked, so a failure only surfaces later as a save error in the log.
        dataDir = server.method_3831().resolve("zentevo-bank").toFile();
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }

        ratesFile = new File(dataDir, "exchange_rates.json");
        loadRates();
    }

    public static void save() {
        saveRates();
    }

    private static void loadRates() {
        // With no file the current list is kept and nothing is written; the file first appears on
        // the next save.
        if (!ratesFile.exists()) {
            LOGGER.info("Exchange rates file not found, creating new one");
            return;
        }

        try (FileReader reader = new FileReader(ratesFile)) {
            Type type = new TypeToken<List<ExchangeRate>>(){}.getType();
            List<ExchangeRate> data = GSON.fromJson(reader, type);
            // Gson returns null for an empty file, so an empty file keeps the previous list
            // instead of clearing it.
            if (data != null) {
                rates = data;
                LOGGER.info("Loaded " + rates.size() + " exchange rates");
            }
        } catch (IOException e) {
            LOGGER.error("Failed to load exchange rates", e);
        }
    }

    private static void saveRates() {
        // FileWriter truncates the file, so each save replaces its whole contents with the current
        // list.
        try (FileWriter writer = new FileWriter(ratesFile)) {
            GSON.toJson(rates, writer);
            LOGGER.info("Saved " + rates.size() + " exchange rates");
        } catch (IOException e) {
            LOGGER.error("Failed to save exchange rates", e);
        }
    }

    public static ExchangeRate createRate(String fromItem, double fromAmount, String toItem, double toAmount, String createdBy) {
        ExchangeRate rate = new ExchangeRate(fromItem, fromAmount, toItem, toAmount, createdBy);
        // If the save fails, it is only logged; the rate stays in memory and is still returned.
        rates.add(rate);
        saveRates();
        return rate;
    }

    public static boolean deleteRate(String rateId) {
        // removeIf drops every rate with that id, and the file is rewritten only when at least one
        // was removed.
        boolean removed = rates.removeIf(rate -> rate.id.equals(rateId));
        if (removed) {
            saveRates();
        }
        return removed;
    }

    public static List<ExchangeRate> getAllRates() {
        // The copy stops callers from adding or removing rates, but its elements are the stored
        // objects, so editing their fields changes the stored rates.
        return new ArrayList<>(rates);
    }

    public static ExchangeRate getRateById(String rateId) {
        return rates.stream()
                .filter(rate -> rate.id.equals(rateId))
                .findFirst()
                .orElse(null);
    }
}
