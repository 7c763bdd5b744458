/*
 * Holds player balances, the government balance and a transaction log, each mirrored to JSON in a
 * zentevo-bank folder under the server's directory. Every balance change writes balances.json. The
 * add and remove calls also append a Transaction and rewrite transactions.json, so one deposit
 * means two full file writes. load must run first, because it sets the files that every save uses.
 * Balances are whole ints, a player with no entry reads as 0, and the log is kept oldest first.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BankDataManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("ZenteVo Bank");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static File dataDir;
    private static File balancesFile;
    private static File transactionsFile;

    /**
     * Players missing from this map read as 0 through getBalance. The government balance sits
     * apart in governmentBalance but is saved to the same file under "GOVERNMENT".
     */
    private static Map<UUID, Integer> balances = new HashMap<>();
    private static int governmentBalance = 0;
    /**
     * Kept in insertion order, oldest first; getPlayerTransactions and getRecentTransactions rely
     * on that order.
     */
    private static List<Transaction> transactions = new ArrayList<>();

    /**
     * Gson writes this field by field, so renaming a field changes the keys in transactions.json.
     */
    public static class Transaction {
        public String timestamp;
        public String type; // "deposit", "withdraw"
        public String playerUuid; // "GOVERNMENT" для госсчета
        public String playerName;
        public int amount;
        public int balanceAfter;
        public String executorUuid; // кто выполнил операцию (UUID)
        public String executorName; // ник кто выполнил операцию
        public String description; // произвольный текст с комментарием

        /**
         * timestamp is the server's local time in yyyy-MM-dd HH:mm:ss form. Null inputs get
         * defaults: a null player becomes "GOVERNMENT", a null executor becomes "SYSTEM" for both
         * id and name, and a null description becomes "Перевод".
         */
        public Transaction(String type, UUID playerUuid, String playerName, int amount, int balanceAfter, UUID executorUuid, String executorName, String description) {
            this.timestamp = LocalDateTime.now().format(DATE_FORMAT);
            this.type = type;
            this.playerUuid = playerUuid != null ? playerUuid.toString() : "GOVERNMENT";
            this.playerName = playerName;
            this.amount = amount;
            this.balanceAfter = balanceAfter;
            this.executorUuid = executorUuid != null ? executorUuid.toString() : "SYSTEM";
            this.executorName = executorName != null ? executorName : "SYSTEM";
            this.description = description != null ? description : "Перевод";
        }
    }

    /**
     * The folder is placed under the path from method_3831 and created if missing, so later
     * FileWriter calls have a directory to write into; both files are then read.
     */
    public static void load(MinecraftServer server) {
        dataDir = server.method_3831().resolve("zentevo-bank").toFile();
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }

        balancesFile = new File(dataDir, "balances.json");
        transactionsFile = new File(dataDir, "transactions.json");

        loadBalances();
        loadTransactions();
    }

    /**
     * Writes both files on every call, whether or not anything changed.
     */
    public static void save(MinecraftServer server) {
        saveBalances();
        saveTransactions();
    }

    private static void loadBalances() {
        if (!balancesFile.exists()) {
            LOGGER.info("Balances file not found, creating new one");
            return;
        }

        try (FileReader reader = new FileReader(balancesFile)) {
            Type type = new TypeToken<Map<String, Integer>>(){}.getType();
            Map<String, Integer> data = GSON.fromJson(reader, type);

            // A null result from Gson, as for an empty file, leaves the current balances in place.
            // The "GOVERNMENT" key goes to governmentBalance, and if that key is absent the field
            // keeps its previous value. A key that is not a UUID is logged and dropped.
            if (data != null) {
                balances.clear();
                data.forEach((uuidStr, balance) -> {
                    if ("GOVERNMENT".equals(uuidStr)) {
                        governmentBalance = balance;
                    } else {
                        try {
                            balances.put(UUID.fromString(uuidStr), balance);
                        } catch (IllegalArgumentException e) {
                            LOGGER.warn("Invalid UUID in balances: " + uuidStr);
                        }
                    }
                });
                LOGGER.info("Loaded " + balances.size() + " player balances + government balance: " + governmentBalance);
            }
        } catch (IOException e) {
            LOGGER.error("Failed to load balances", e);
        }
    }

    /**
     * The government balance is always written, even when it is 0, so the file holds one more
     * entry than balances does.
     */
    private static void saveBalances() {
        try (FileWriter writer = new FileWriter(balancesFile)) {
            Map<String, Integer> data = new HashMap<>();
            balances.forEach((uuid, balance) -> data.put(uuid.toString(), balance));
            data.put("GOVERNMENT", governmentBalance);
            GSON.toJson(data, writer);
            LOGGER.info("Saved " + balances.size() + " player balances + government balance");
        } catch (IOException e) {
            LOGGER.error("Failed to save balances", e);
        }
    }

    private static void loadTransactions() {
        if (!transactionsFile.exists()) {
            LOGGER.info("Transactions file not found, creating new one");
            return;
        }

        try (FileReader reader = new FileReader(transactionsFile)) {
            Type type = new TypeToken<List<Transaction>>(){}.getType();
            List<Transaction> data = GSON.fromJson(reader, type);

            // The loaded list replaces the current one outright; on a null result the old list is
            // kept.
            if (data != null) {
                transactions = data;
                LOGGER.info("Loaded " + transactions.size() + " transactions");
            }
        } catch (IOException e) {
            LOGGER.error("Failed to load transactions", e);
        }
    }

    private static void saveTransactions() {
        try (FileWriter writer = new FileWriter(transactionsFile)) {
            GSON.toJson(transactions, writer);
            LOGGER.info("Saved " + transactions.size() + " transactions");
        } catch (IOException e) {
            LOGGER.error("Failed to save transactions", e);
        }
    }

    /**
     * Each call rewrites the whole log file, so the cost of a write grows with the length of the
     * log.
     */
    private static void addTransaction(String type, UUID playerUuid, String playerName, int amount, int balanceAfter, UUID executorUuid, String executorName, String description) {
        Transaction transaction = new Transaction(type, playerUuid, playerName, amount, balanceAfter, executorUuid, executorName, description);
        transactions.add(transaction); // newest at end for ascending order
        saveTransactions();
    }

    // ==================== Player balance methods ====================

    public static int getBalance(UUID playerUuid) {
        return balances.getOrDefault(playerUuid, 0);
    }

    /**
     * Получить остаток госсчета
     */
    public static int getGovernmentBalance() {
        return governmentBalance;
    }

    /**
     * Negative values are clamped before storing, so -5 is stored as 0; every call writes
     * balances.json.
     */
    public static void setBalance(UUID playerUuid, int amount) {
        balances.put(playerUuid, Math.max(0, amount));
        saveBalances();
    }

    /**
     * Установить остаток госсчета
     */
    public static void setGovernmentBalance(int amount) {
        governmentBalance = Math.max(0, amount);
        saveBalances();
    }

    public static void addBalance(UUID playerUuid, int amount, String playerName, UUID executorUuid, String executorName) {
        addBalance(playerUuid, amount, playerName, executorUuid, executorName, "Пополнение");
    }

    /**
     * newBalance reaches the log unclamped: with a balance of 5 and an amount of -8, the stored
     * balance is 0 but the logged balanceAfter is -3. A sum past Integer.MAX_VALUE wraps to a
     * negative number, which setBalance then stores as 0.
     */
    public static void addBalance(UUID playerUuid, int amount, String playerName, UUID executorUuid, String executorName, String description) {
        int current = getBalance(playerUuid);
        int newBalance = current + amount;
        setBalance(playerUuid, newBalance);
        addTransaction("deposit", playerUuid, playerName, amount, newBalance, executorUuid, executorName, description);
    }

    /**
     * Пополнить госсчет
     */
    public static void addGovernmentBalance(int amount, UUID executorUuid, String executorName) {
        addGovernmentBalance(amount, executorUuid, executorName, "Пополнение");
    }

    /**
     * Пополнить госсчет с произвольным текстом
     */
    public static void addGovernmentBalance(int amount, UUID executorUuid, String executorName, String description) {
        // Added straight to the field, bypassing the clamp in setGovernmentBalance, so the value
        // saved here always equals the logged balanceAfter.
        governmentBalance += amount;
        saveBalances();
        addTransaction("deposit", null, "Гос. счет", amount, governmentBalance, executorUuid, executorName, description);
    }

    public static boolean removeBalance(UUID playerUuid, int amount, String playerName, UUID executorUuid, String executorName) {
        return removeBalance(playerUuid, amount, playerName, executorUuid, executorName, "Снятие");
    }

    public static boolean removeBalance(UUID playerUuid, int amount, String playerName, UUID executorUuid, String executorName, String description) {
        int current = getBalance(playerUuid);
        // A withdrawal that would go below zero is refused with false, with no write and no log
        // entry; an exact match brings the balance to 0. With a balance of 10, an amount of 10
        // gives true and 0, while 11 gives false.
        if (current >= amount) {
            int newBalance = current - amount;
            setBalance(playerUuid, newBalance);
            addTransaction("withdraw", playerUuid, playerName, amount, newBalance, executorUuid, executorName, description);
            return true;
        }
        return false;
    }

    /**
     * Списать с госсчета
     */
    public static boolean removeGovernmentBalance(int amount, UUID executorUuid, String executorName) {
        return removeGovernmentBalance(amount, executorUuid, executorName, "Снятие");
    }

    /**
     * Списать с госсчета с произвольным текстом
     */
    public static boolean removeGovernmentBalance(int amount, UUID executorUuid, String executorName, String description) {
        // Follows the same rule as removeBalance: 50 minus 60 is refused, and 50 minus 50 leaves
        // 0.
        if (governmentBalance >= amount) {
            governmentBalance -= amount;
            saveBalances();
            addTransaction("withdraw", null, "Гос. счет", amount, governmentBalance, executorUuid, executorName, description);
            return true;
        }
        return false;
    }

    public static List<Transaction> getTransactions() {
        // The list is a copy, but the Transaction objects in it are shared.
        return new ArrayList<>(transactions);
    }

    /**
     * Walks from the end, so results come newest first and stop once limit entries are found; a
     * limit of 0 or less returns an empty list. Government entries store "GOVERNMENT" as
     * playerUuid, so they never match a player's UUID.
     */
    public static List<Transaction> getPlayerTransactions(UUID playerUuid, int limit) {
        List<Transaction> playerTxs = new ArrayList<>();
        for (int i = transactions.size() - 1; i >= 0 && playerTxs.size() < limit; i--) {
            Transaction tx = transactions.get(i);
            if (tx.playerUuid.equals(playerUuid.toString())) {
                playerTxs.add(tx);
            }
        }
        return playerTxs;
    }

    /**
     * With 10 entries and a limit of 3, start is 7, so entries 7 to 9 come back oldest first. A
     * limit larger than the size starts at 0. A negative limit pushes start past the size, and
     * subList then throws.
     */
    public static List<Transaction> getRecentTransactions(int limit) {
        // return last 'limit' items, ordered ascending
        int start = Math.max(0, transactions.size() - limit);
        return new ArrayList<>(transactions.subList(start, transactions.size()));
    }
}
