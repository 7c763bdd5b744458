/*
 * Keeps bank accounts in memory and in one JSON file, linking player UUIDs and four-digit account
 * numbers in both directions. Player accounts live in one map and the government account in a
 * separate field. The number-to-owner map is shared by both and holds null as the owner of the
 * government number. init must run before any other call, since it fixes the file that load and
 * save use, and every create rewrites that whole file. New numbers come from a counter that load
 * raises past the highest player number found on disk.
 */
package com.zentevo.bank.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zentevo.government.data.GovernmentDataManager;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccountManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("ZenteVo Accounts");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Set by init; until then load and save have no file to work with.
     */
    private static File accountsFile;

    // Map: player UUID -> BankAccount
    private static Map<UUID, BankAccount> accounts = new HashMap<>();
    // Обратный маппинг: номер счёта -> UUID (или null для госсчёта)
    private static Map<String, UUID> accountNumberToUuid = new HashMap<>();
    // Госсчёт
    private static BankAccount governmentAccount = null;
    /**
     * createAccount formats this value to four digits, so 1 becomes "0001". load moves it to one
     * past the highest number it reads.
     */
    private static int nextAccountNumber = 1; // 0001

    /**
     * Written to and read from JSON by Gson, so the field names are the file's keys; load picks
     * out the government account by isGovernment, not by its number or key.
     */
    public static class BankAccount {
        public String accountNumber; // "0001" - "9999" или "0000" для госсчёта
        public String ownerUuid;     // "GOVERNMENT" для госсчёта
        public String ownerName;     // "Правительство" для госсчёта
        public long createdAt;
        public boolean isGovernment;

        /**
         * A null UUID is stored as the text "GOVERNMENT"; createdAt is the wall-clock milliseconds
         * at construction.
         */
        public BankAccount(String accountNumber, UUID ownerUuid, String ownerName, boolean isGovernment) {
            this.accountNumber = accountNumber;
            this.ownerUuid = ownerUuid != null ? ownerUuid.toString() : "GOVERNMENT";
            this.ownerName = ownerName;
            this.createdAt = System.currentTimeMillis();
            this.isGovernment = isGovernment;
        }
    }

    /**
     * Loading runs at once. If the file does not exist yet, the first save creates it, provided
     * dataDir exists by then.
     */
    public static void init(File dataDir) {
        accountsFile = new File(dataDir, "accounts.json");
        load();
    }

    private static void load() {
        // A missing file is not an error: the maps stay as they are and nothing is logged beyond
        // this notice.
        if (!accountsFile.exists()) {
            LOGGER.info("Accounts file not found, creating new one");
            return;
        }

        try (FileReader reader = new FileReader(accountsFile)) {
            Type type = new TypeToken<Map<String, BankAccount>>(){}.getType();
            Map<String, BankAccount> data = GSON.fromJson(reader, type);

            // Gson returns null for an empty file, and then the current maps are left untouched.
            if (data != null) {
                accounts.clear();
                accountNumberToUuid.clear();
                data.forEach((uuidStr, account) -> {
                    try {
                        // The government entry is chosen by its flag. Its number is mapped to
                        // null, so the number is known but has no player owner.
                        if (account.isGovernment) {
                            governmentAccount = account;
                            // Госсчёт использует UUID null для маппинга
                            accountNumberToUuid.put(account.accountNumber, null);
                        } else {
                            // The JSON key, not ownerUuid, becomes the map key. A key that is not
                            // a UUID throws here, and the entry is logged and skipped. If the key
                            // parses but the number is not numeric, the account is already in both
                            // maps when parseInt throws, and only the counter update is lost.
                            UUID uuid = UUID.fromString(uuidStr);
                            accounts.put(uuid, account);
                            accountNumberToUuid.put(account.accountNumber, uuid);
                            // Обновляем счётчик номеров
                            int num = Integer.parseInt(account.accountNumber);
                            // The counter only rises: reading "0007" and then "0003" leaves it at
                            // 8.
                            if (num >= nextAccountNumber) {
                                nextAccountNumber = num + 1;
                            }
                        }
                    } catch (Exception e) {
                        LOGGER.warn("Invalid account data: " + uuidStr);
                    }
                });
                LOGGER.info("Loaded " + accounts.size() + " bank accounts" + (governmentAccount != null ? " + government account" : ""));
            }
        } catch (IOException e) {
            LOGGER.error("Failed to load accounts", e);
        }
    }

    /**
     * Rebuilds the whole key-to-account map on each call, players under their UUID strings and the
     * government account under "GOVERNMENT". An IOException is only logged, and the in-memory
     * state is kept as it is.
     */
    private static void save() {
        try (FileWriter writer = new FileWriter(accountsFile)) {
            Map<String, BankAccount> data = new HashMap<>();
            accounts.forEach((uuid, account) -> data.put(uuid.toString(), account));
            if (governmentAccount != null) {
                data.put("GOVERNMENT", governmentAccount);
            }
            GSON.toJson(data, writer);
            LOGGER.info("Saved " + accounts.size() + " bank accounts" + (governmentAccount != null ? " + government account" : ""));
        } catch (IOException e) {
            LOGGER.error("Failed to save accounts", e);
        }
    }

    /**
     * Создать счёт для игрока
     */
    public static BankAccount createAccount(UUID playerUuid, String playerName) {
        // A player who already has an account gets it back unchanged. No number is used up,
        // nothing is saved, and GovernmentDataManager is not called.
        if (accounts.containsKey(playerUuid)) {
            return accounts.get(playerUuid);
        }

        // The counter is advanced before the limit check. With the counter at 9999, "9999" is
        // issued and the counter becomes 10000, which passes. The next call formats "10000", moves
        // the counter to 10001 and returns null without storing anything, so callers must handle a
        // null result.
        String accountNumber = String.format("%04d", nextAccountNumber);
        nextAccountNumber++;

        // Лимит номеров счетов
        if (nextAccountNumber > 10000) {
            LOGGER.error("Account numbers exhausted!");
            return null;
        }

        BankAccount account = new BankAccount(accountNumber, playerUuid, playerName, false);
        accounts.put(playerUuid, account);
        accountNumberToUuid.put(accountNumber, playerUuid);

        // The file is written before GovernmentDataManager.addPlayer runs, so the account is on
        // disk even if that call throws.
        save();

        // Автоматическая регистрация в GovernmentData
        GovernmentDataManager.addPlayer(
                playerUuid,
                playerName,
                "SYSTEM",
                "Зарегистрирован на сайте"
        );

        LOGGER.info("Created account " + accountNumber + " for " + playerName);
        return account;
    }

    /**
     * Создать госсчёт
     */
    public static BankAccount createGovernmentAccount(UUID presidentUuid, String presidentName) {
        // Replaces any existing government account with a new object, so a repeat call resets
        // createdAt; only the "0000" number and the owner name are fixed.
        String accountNumber = "0000"; // Госсчёт всегда 0000
        governmentAccount = new BankAccount(accountNumber, null, "Правительство", true);
        accountNumberToUuid.put(accountNumber, null);

        save();
        LOGGER.info("Created government account 0000");
        return governmentAccount;
    }

    /**
     * Получить счёт по UUID игрока
     */
    public static BankAccount getAccount(UUID playerUuid) {
        return accounts.get(playerUuid);
    }

    /**
     * Получить счёт по номеру счёта
     */
    public static BankAccount getAccountByNumber(String accountNumber) {
        // Checked first because the map holds null for "0000", which would otherwise look the same
        // as an unknown number.
        if ("0000".equals(accountNumber)) {
            return governmentAccount;
        }
        UUID uuid = accountNumberToUuid.get(accountNumber);
        return uuid != null ? accounts.get(uuid) : null;
    }

    /**
     * Получить владельца счёта по номеру
     */
    public static UUID getOwnerByAccountNumber(String accountNumber) {
        // Null comes back both here and for unknown numbers, so a null result alone does not tell
        // them apart; isGovernmentAccount does.
        if ("0000".equals(accountNumber)) {
            return null; // Госсчёт
        }
        return accountNumberToUuid.get(accountNumber);
    }

    /**
     * Проверить, есть ли счёт у игрока
     */
    public static boolean hasAccount(UUID playerUuid) {
        return accounts.containsKey(playerUuid);
    }

    /**
     * Получить все счета
     */
    public static Map<UUID, BankAccount> getAllAccounts() {
        // Returns a shallow copy: callers may change the map without affecting the manager, but
        // the BankAccount objects inside are the same ones.
        return new HashMap<>(accounts);
    }

    /**
     * Найти UUID игрока по имени (поиск по всем счетам)
     */
    public static UUID getUuidByPlayerName(String playerName) {
        // Names match ignoring case, and the first hit in HashMap order wins, so with two matching
        // owners either may come back. The government account is never searched, and no match
        // gives null.
        for (var entry : accounts.entrySet()) {
            if (entry.getValue().ownerName.equalsIgnoreCase(playerName)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Проверить, является ли счёт госсчётом
     */
    public static boolean isGovernmentAccount(String accountNumber) {
        // Decided by the number alone, so it answers true even before a government account exists.
        return "0000".equals(accountNumber);
    }

    /**
     * Получить госсчёт
     */
    public static BankAccount getGovernmentAccount() {
        return governmentAccount;
    }
}
