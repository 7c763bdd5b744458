/*
 * HTTP handlers for the bank API, each an HttpHandler that the API server maps to a path. Every
 * handler follows the same path: check the HTTP method, read a JSON body or parse the query string
 * by plain substring splitting, and compare the UUID named in the request with the caller UUID
 * that BankApiServer.callerUuid derives from the exchange. It then reads or changes state through
 * AccountManager, BankDataManager and RoleManager. Results and errors are written as JSON by
 * sendResponse, and any exception inside a handler's try block becomes a logged 500. The Gson
 * instance and the logger are shared by all handlers.
 */
package com.zentevo.bank.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zentevo.bank.data.AccountManager;
import com.zentevo.bank.data.BankDataManager;
import com.zentevo.bank.data.RoleManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTTP обработчики для API банковских счетов
 */
public class BankAccountHandlers {
    /**
     * Used only in the catch blocks, so every 500 "Ошибка сервера" reply has a matching logged
     * stack trace under this name.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("ZenteVo Bank Account API");
    /**
     * One Gson is shared by all handlers and threads, which works because Gson instances are
     * thread-safe. BankAccount objects are serialized by reflection, so every field they carry
     * ends up in the JSON reply.
     */
    private static final Gson GSON = new Gson();

    /**
     * POST
     * Создание нового банковского счета
     */
    public static class CreateAccountHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            // Only POST is accepted, and other methods get 405 before the body is read.
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                // A missing field makes json.get return null and throws, a malformed UUID throws
                // IllegalArgumentException, and an empty body throws in readBody; all of these end
                // in the catch as a 500.
                String body = readBody(exchange);
                JsonObject json = GSON.fromJson(body, JsonObject.class);

                UUID playerUuid = UUID.fromString(json.get("playerUuid").getAsString());
                String playerName = json.get("playerName").getAsString();

                // Счет открывает сам игрок, подтвержденный токеном
                if (!playerUuid.equals(BankApiServer.callerUuid(exchange))) {
                    // The playerUuid in the body must equal the token-derived caller. If no caller
                    // is resolved, UUID.equals(null) is false, so the request is refused with 403.
                    sendResponse(exchange, 403, "{\"error\":\"Недостаточно прав\"}");
                    return;
                }

                // Проверяем, не существует ли уже счет
                if (AccountManager.hasAccount(playerUuid)) {
                    // Repeating the request is harmless: an existing account is returned with 200
                    // instead of creating a second one or reporting an error.
                    AccountManager.BankAccount existing = AccountManager.getAccount(playerUuid);
                    sendResponse(exchange, 200, GSON.toJson(existing));
                    return;
                }

                // Создаем новый счет
                AccountManager.BankAccount account = AccountManager.createAccount(playerUuid, playerName);

                // createAccount signals failure with null, which is mapped to 500.
                if (account == null) {
                    sendResponse(exchange, 500, "{\"error\":\"Не удалось создать счет\"}");
                    return;
                }

                // The new account is returned without a balance field, unlike the GET replies.
                sendResponse(exchange, 200, GSON.toJson(account));
            } catch (Exception e) {
                LOGGER.error("Error creating account", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    /**
     * GET/POST
     * Управление государственным счетом
     * GET: возвращает информацию о государственном счете
     * POST: создает государственный счет (только для президента)
     */
    public static class CreateGovernmentAccountHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            // A single path serves both reading (GET) and creating (POST) the government account.
            String method = exchange.getRequestMethod();

            if ("GET".equals(method)) {
                // GET запрос - вернуть информацию о государственном счете
                try {
                    String query = exchange.getRequestURI().getQuery();
                    if (query == null || !query.contains("uuid=")) {
                        sendResponse(exchange, 400, "{\"error\":\"Требуется параметр uuid\"}");
                        return;
                    }

                    // The value is the text after "uuid=" up to the next "&". For example,
                    // "uuid=abc&x=1" gives "abc". No URL decoding is done. With "uuid=" and
                    // nothing after it, split drops the trailing empty piece, and index 1 throws,
                    // which gives a 500.
                    String uuidStr = query.split("uuid=")[1].split("&")[0];
                    UUID presidentUuid = UUID.fromString(uuidStr);

                    // Проверяем, является ли пользователь президентом
                    if (!RoleManager.isPresident(presidentUuid) || !presidentUuid.equals(BankApiServer.callerUuid(exchange))) {
                        // Both conditions are required: the UUID in the query must hold the
                        // president role and must also be the authenticated caller.
                        sendResponse(exchange, 403, "{\"error\":\"Недостаточно прав\"}");
                        return;
                    }

                    // Получаем государственный счет
                    AccountManager.BankAccount govAccount = AccountManager.getAccountByNumber("0000");
                    if (govAccount != null) {
                        // Добавляем информацию о балансе
                        JsonObject response = GSON.toJsonTree(govAccount).getAsJsonObject();
                        // The balance is not read from the account object. It is taken from
                        // BankDataManager's separate government balance and added to the
                        // serialized account.
                        response.addProperty("balance", BankDataManager.getGovernmentBalance());
                        sendResponse(exchange, 200, GSON.toJson(response));
                    } else {
                        sendResponse(exchange, 404, "{\"error\":\"Государственный счет не найден\"}");
                    }
                } catch (Exception e) {
                    LOGGER.error("Error getting government account", e);
                    sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
                }
            } else if ("POST".equals(method)) {
                // POST запрос - создать государственный счет
                try {
                    String body = readBody(exchange);
                    JsonObject json = GSON.fromJson(body, JsonObject.class);

                    // Missing presidentUuid or presidentName fields throw and end as 500. The role
                    // and caller checks below decide whether creation is attempted at all.
                    UUID presidentUuid = UUID.fromString(json.get("presidentUuid").getAsString());
                    String presidentName = json.get("presidentName").getAsString();

                    // Проверяем, является ли пользователь президентом
                    if (RoleManager.isPresident(presidentUuid) && presidentUuid.equals(BankApiServer.callerUuid(exchange))) {
                        AccountManager.BankAccount govAccount = AccountManager.createGovernmentAccount(presidentUuid, presidentName);

                        // Добавляем информацию о балансе
                        JsonObject response = GSON.toJsonTree(govAccount).getAsJsonObject();
                        response.addProperty("balance", BankDataManager.getGovernmentBalance());

                        sendResponse(exchange, 200, GSON.toJson(response));
                    } else {
                        sendResponse(exchange, 403, "{\"error\":\"Недостаточно прав\"}");
                    }
                } catch (Exception e) {
                    LOGGER.error("Error creating government account", e);
                    sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
                }
            } else {
                // Any method other than GET or POST is rejected.
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
            }
        }
    }

    /**
     * GET ?uuid={uuid}
     * GET ?accountNumber={number}
     * GET ?playerName={name}
     * Получить информацию о счете
     */
    public static class GetAccountHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                // The lookup key is chosen by priority: uuid first, then accountNumber, then
                // playerName. The first key present wins even if others follow.
                String query = exchange.getRequestURI().getQuery();
                if (query == null) {
                    sendResponse(exchange, 400, "{\"error\":\"Требуется параметр uuid, accountNumber или playerName\"}");
                    return;
                }

                AccountManager.BankAccount account = null;
                UUID accountUuid = null;

                // Ищем по UUID
                if (query.contains("uuid=")) {
                    String uuidStr = query.split("uuid=")[1].split("&")[0];
                    accountUuid = UUID.fromString(uuidStr);
                    account = AccountManager.getAccount(accountUuid);
                }
                // Ищем по номеру счета
                else if (query.contains("accountNumber=")) {
                    String accountNumber = query.split("accountNumber=")[1].split("&")[0];
                    account = AccountManager.getAccountByNumber(accountNumber);
                    // The owner UUID is fetched separately from the account because the account
                    // object only builds the reply, while the UUID drives the balance lookup and
                    // the access check below.
                    accountUuid = AccountManager.getOwnerByAccountNumber(accountNumber);
                }
                // Ищем по имени игрока
                else if (query.contains("playerName=")) {
                    String playerName = query.split("playerName=")[1].split("&")[0];
                    accountUuid = AccountManager.getUuidByPlayerName(playerName);
                    if (accountUuid != null) {
                        account = AccountManager.getAccount(accountUuid);
                    }
                }

                // Both the account and its owner UUID must resolve. An unmatched number, name or
                // UUID, or a query with none of the three keys, gives 404.
                if (account == null || accountUuid == null) {
                    sendResponse(exchange, 404, "{\"error\":\"Счет не найден\"}");
                    return;
                }

                // Добавляем информацию о балансе (для владельца счета и банкиров)
                JsonObject response = GSON.toJsonTree(account).getAsJsonObject();
                UUID caller = BankApiServer.callerUuid(exchange);
                // Any caller may see the account fields, but the balance is added only for the
                // owner or a banker. Other callers still get 200 without a balance.
                if (accountUuid.equals(caller) || RoleManager.isBanker(caller)) {
                    response.addProperty("balance", BankDataManager.getBalance(accountUuid));
                }

                sendResponse(exchange, 200, GSON.toJson(response));
            } catch (Exception e) {
                LOGGER.error("Error getting account", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    /**
     * POST
     * Перевод средств между счетами
     */
    public static class TransferHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                String body = readBody(exchange);
                JsonObject json = GSON.fromJson(body, JsonObject.class);

                // fromType and toType select the lookup mode. Any value other than "uuid" or
                // "account" leaves the UUID null and the government flag false, which ends in 404
                // below.
                String fromType = json.get("fromType").getAsString(); // "uuid" или "account"
                String fromValue = json.get("from").getAsString();
                String toType = json.get("toType").getAsString();
                String toValue = json.get("to").getAsString();
                int amount = json.get("amount").getAsInt();
                String description = json.has("description") ? json.get("description").getAsString() : "Перевод";

                // Zero and negative amounts are refused before any lookup or balance change. A
                // non-integer amount throws in getAsInt and gives 500.
                if (amount <= 0) {
                    sendResponse(exchange, 400, "{\"error\":\"Некорректная сумма\"}");
                    return;
                }

                // Определяем отправителя
                UUID fromUuid = null;
                String fromName = null;
                boolean fromIsGov = false;

                if ("uuid".equals(fromType)) {
                    // With "uuid", the UUID is taken from the value even if no account exists for
                    // it. Only the display name depends on the account being found.
                    fromUuid = UUID.fromString(fromValue);
                    AccountManager.BankAccount fromAccount = AccountManager.getAccount(fromUuid);
                    if (fromAccount != null) {
                        fromName = fromAccount.ownerName;
                    }
                } else if ("account".equals(fromType)) {
                    // Account number "0000" marks the government account. fromUuid stays null and
                    // the flag carries the identity instead.
                    if ("0000".equals(fromValue)) {
                        fromIsGov = true;
                        fromName = "Правительство";
                    } else {
                        fromUuid = AccountManager.getOwnerByAccountNumber(fromValue);
                        AccountManager.BankAccount fromAccount = AccountManager.getAccountByNumber(fromValue);
                        if (fromAccount != null) {
                            fromName = fromAccount.ownerName;
                        }
                    }
                }

                // Определяем получателя
                UUID toUuid = null;
                String toName = null;
                boolean toIsGov = false;

                if ("uuid".equals(toType)) {
                    toUuid = UUID.fromString(toValue);
                    AccountManager.BankAccount toAccount = AccountManager.getAccount(toUuid);
                    if (toAccount != null) {
                        toName = toAccount.ownerName;
                    }
                } else if ("account".equals(toType)) {
                    if ("0000".equals(toValue)) {
                        toIsGov = true;
                        toName = "Правительство";
                    } else {
                        toUuid = AccountManager.getOwnerByAccountNumber(toValue);
                        AccountManager.BankAccount toAccount = AccountManager.getAccountByNumber(toValue);
                        if (toAccount != null) {
                            toName = toAccount.ownerName;
                        }
                    }
                }

                // Валидация
                if (!fromIsGov && fromUuid == null) {
                    // A non-government side needs a resolved UUID. This check also guarantees that
                    // fromUuid is non-null in the permission test below.
                    sendResponse(exchange, 404, "{\"error\":\"Счет отправителя не найден\"}");
                    return;
                }

                if (!toIsGov && toUuid == null) {
                    sendResponse(exchange, 404, "{\"error\":\"Счет получателя не найден\"}");
                    return;
                }

                // Отправитель - владелец счета (госсчет - президент), подтвержденный токеном
                UUID caller = BankApiServer.callerUuid(exchange);
                // For a government source the caller must be the president. Otherwise the caller
                // must own the source account, which means moving money out of someone else's
                // account is refused with 403.
                if (fromIsGov ? !RoleManager.isPresident(caller) : !fromUuid.equals(caller)) {
                    sendResponse(exchange, 403, "{\"error\":\"Недостаточно прав\"}");
                    return;
                }

                // Names default to "Unknown" only after authorization, so the history entries and
                // the reply always carry a label.
                if (fromName == null) fromName = "Unknown";
                if (toName == null) toName = "Unknown";

                // Проверяем баланс
                int fromBalance = fromIsGov ?
                    BankDataManager.getGovernmentBalance() :
                    BankDataManager.getBalance(fromUuid);

                // The balance is checked before any change. For example, a balance of 100 and an
                // amount of 150 gives 400 and leaves both accounts untouched.
                if (fromBalance < amount) {
                    sendResponse(exchange, 400, "{\"error\":\"Недостаточно средств\"}");
                    return;
                }

                // Выполняем перевод
                boolean removed;
                if (fromIsGov) {
                    // A government debit passes a null UUID and the "Гос. счет" label as the
                    // actor. A personal debit names the sender as both owner and actor.
                    removed = BankDataManager.removeGovernmentBalance(amount, null, "Гос. счет", description);
                } else {
                    removed = BankDataManager.removeBalance(fromUuid, amount, fromName, fromUuid, fromName, description);
                }

                // The recipient is credited only after the debit succeeded, so a failed removal
                // never creates money on the receiving side.
                if (!removed) {
                    sendResponse(exchange, 500, "{\"error\":\"Ошибка при списании средств\"}");
                    return;
                }

                if (toIsGov) {
                    // For a credit to the government, fromUuid is null when the source is also the
                    // government. The sender's name and description go into the record.
                    BankDataManager.addGovernmentBalance(amount, fromUuid, fromName, description);
                } else {
                    // When the source is the government, the recipient's history shows "Гос. счет"
                    // rather than the "Правительство" name used in the reply.
                    BankDataManager.addBalance(toUuid, amount, toName, fromUuid, fromIsGov ? "Гос. счет" : fromName, description);
                }

                // Ответ
                JsonObject response = new JsonObject();
                // The reply echoes the resolved names, which may be "Unknown", and the amount, but
                // not the new balances.
                response.addProperty("success", true);
                response.addProperty("from", fromName);
                response.addProperty("to", toName);
                response.addProperty("amount", amount);
                response.addProperty("description", description);

                sendResponse(exchange, 200, GSON.toJson(response));
            } catch (Exception e) {
                LOGGER.error("Error transferring funds", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    /**
     * GET
     * Получить все счета (только для банкиров)
     */
    public static class GetAllAccountsHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                String query = exchange.getRequestURI().getQuery();
                // A missing bankerUuid is treated as missing authorization (403), not as a
                // malformed request (400).
                if (query == null || !query.contains("bankerUuid=")) {
                    sendResponse(exchange, 403, "{\"error\":\"Требуется авторизация\"}");
                    return;
                }

                String uuidStr = query.split("bankerUuid=")[1].split("&")[0];
                UUID bankerUuid = UUID.fromString(uuidStr);

                // Проверяем права банкира
                if (!RoleManager.isBanker(bankerUuid) || !bankerUuid.equals(BankApiServer.callerUuid(exchange))) {
                    sendResponse(exchange, 403, "{\"error\":\"Недостаточно прав\"}");
                    return;
                }

                Map<UUID, AccountManager.BankAccount> accounts = AccountManager.getAllAccounts();
                // Only the map's values are serialized, as a JSON array of accounts without
                // balances.
                sendResponse(exchange, 200, GSON.toJson(accounts.values()));
            } catch (Exception e) {
                LOGGER.error("Error getting all accounts", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    /**
     * GET
     * Получить последние транзакции (только для банкиров)
     */
    public static class GetAllTransactionsHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                String query = exchange.getRequestURI().getQuery();
                if (query == null || !query.contains("bankerUuid=")) {
                    sendResponse(exchange, 403, "{\"error\":\"Требуется авторизация\"}");
                    return;
                }

                String uuidStr = query.split("bankerUuid=")[1].split("&")[0];
                UUID bankerUuid = UUID.fromString(uuidStr);

                // Проверяем права
                if (!RoleManager.isBanker(bankerUuid) || !bankerUuid.equals(BankApiServer.callerUuid(exchange))) {
                    sendResponse(exchange, 403, "{\"error\":\"Недостаточно прав\"}");
                    return;
                }

                // Получаем лимит
                int limit = 50;
                if (query.contains("limit=")) {
                    limit = Integer.parseInt(query.split("limit=")[1].split("&")[0]);
                }

                List<BankDataManager.Transaction> transactions = BankDataManager.getRecentTransactions(limit);
                JsonObject response = new JsonObject();
                // The list is wrapped under a "transactions" key, unlike the bare array returned
                // by GetAllAccountsHandler.
                response.add("transactions", GSON.toJsonTree(transactions));
                sendResponse(exchange, 200, GSON.toJson(response));
            } catch (Exception e) {
                LOGGER.error("Error getting all transactions", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    // ==================== Вспомогательные методы ====================

    public static String readBody(HttpExchange exchange) throws IOException {
        // The \A delimiter matches only at the start of input, so next() returns the whole body as
        // one token. An empty body has no token, and next() throws NoSuchElementException.
        return new Scanner(exchange.getRequestBody(), StandardCharsets.UTF_8)
            .useDelimiter("\\A").next();
    }

    public static void sendResponse(HttpExchange exchange, int statusCode, String response) throws IOException {
        // Headers must be set before sendResponseHeaders, because they are sent with it and cannot
        // be changed afterwards.
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        // The wildcard origin lets browser pages served from any origin read these replies.
        exchange.getResponseHeaders().set("Access-Control-Allow-Origin", "*"); // CORS

        byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
        // The length is the UTF-8 byte count, not the character count. For example, the Cyrillic
        // "Счет" is 4 characters but 8 bytes, and a character count would truncate the reply.
        exchange.sendResponseHeaders(statusCode, bytes.length);

        // Closing the response stream through try-with-resources completes the exchange. It is
        // closed even if the write throws.
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
