/*
 * Runs the embedded JDK HTTP server that serves bank, exchange-rate, government and
 * server-statistics endpoints as JSON. start binds the port, maps each URL prefix to a handler and
 * begins serving, and stop shuts it down. Login goes through /api/auth/verify, which trades a
 * verification code for a session token. Later requests send that token as a Bearer header, and
 * callerUuid maps it back to a player so handlers can compare it with the account they touch or
 * ask RoleManager whether the caller is a banker. The game server reference is shared static
 * state, set through setMinecraftServer and read only by the stats handler.
 */
package com.zentevo.bank.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zentevo.bank.data.AccountManager;
import com.zentevo.bank.data.BankDataManager;
import com.zentevo.bank.data.RoleManager;
import com.zentevo.bank.data.VerificationCodeManager;
import com.zentevo.government.api.GovernmentApiHandlers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BankApiServer {
    private static final Logger LOGGER = LoggerFactory.getLogger("ZenteVo Bank API");
    private static final Gson GSON = new Gson();
    /**
     * Null until start succeeds; stop checks it, so calling stop without a successful start does
     * nothing.
     */
    private static HttpServer server;
    /**
     * Stays null until setMinecraftServer is called. Until then the stats endpoint answers 503,
     * while every other endpoint works without it.
     */
    private static MinecraftServer minecraftServer;
    /**
     * Bound on every local interface, since the socket address is built from the port alone.
     */
    private static final int PORT = 8228;

    public static void setMinecraftServer(MinecraftServer mcServer) {
        minecraftServer = mcServer;
    }

    public static void start() {
        try {
            // A backlog of 0 lets the system choose the queue length for pending connections.
            server = HttpServer.create(new InetSocketAddress(PORT), 0);
            
            // Auth endpoints
            server.createContext("/api/auth/verify", new VerifyCodeHandler());
            
            // Bank endpoints
            server.createContext("/api/bank/balance", new BalanceHandler());
            server.createContext("/api/bank/transactions", new TransactionsHandler());
            
            // Bank account endpoints
            server.createContext("/api/bank/account/create", new BankAccountHandlers.CreateAccountHandler());
            server.createContext("/api/bank/account/government", new BankAccountHandlers.CreateGovernmentAccountHandler());
            // The JDK server picks the context with the longest matching path prefix. So this
            // general path does not capture /api/bank/account/create or
            // /api/bank/account/government, whatever the registration order. The same holds for
            // /api/bank/transactions versus /api/bank/transactions/all.
            server.createContext("/api/bank/account", new BankAccountHandlers.GetAccountHandler());
            server.createContext("/api/bank/accounts/all", new BankAccountHandlers.GetAllAccountsHandler());
            server.createContext("/api/bank/transfer", new BankAccountHandlers.TransferHandler());
            server.createContext("/api/bank/transactions/all", new BankAccountHandlers.GetAllTransactionsHandler());
            
            // Exchange Rates
            server.createContext("/api/bank/exchange/rates", new ExchangeRateHandlers.GetAllRatesHandler());
            server.createContext("/api/bank/exchange/create", new ExchangeRateHandlers.CreateRateHandler());
            server.createContext("/api/bank/exchange/delete", new ExchangeRateHandlers.DeleteRateHandler());
            
            // Government
            server.createContext("/api/government/voting/create", new GovernmentApiHandlers.CreateVotingHandler());
            server.createContext("/api/government/voting/vote", new GovernmentApiHandlers.VoteHandler());
            server.createContext("/api/government/votings", new GovernmentApiHandlers.GetVotingsHandler());
            server.createContext("/api/government/post/create", new GovernmentApiHandlers.CreatePostHandler());
            server.createContext("/api/government/posts", new GovernmentApiHandlers.GetPostsHandler());
            server.createContext("/api/government/fine/create", new GovernmentApiHandlers.CreateFineHandler());
            server.createContext("/api/government/fine/pay", new GovernmentApiHandlers.PayFineHandler());
            server.createContext("/api/government/fine/delete", new GovernmentApiHandlers.DeleteFineHandler());
            server.createContext("/api/government/fines", new GovernmentApiHandlers.GetFinesHandler());
            server.createContext("/api/government/notification/create", new GovernmentApiHandlers.CreateNotificationHandler());
            server.createContext("/api/government/notifications", new GovernmentApiHandlers.GetNotificationsHandler());
            server.createContext("/api/government/player/add", new GovernmentApiHandlers.AddPlayerHandler());
            server.createContext("/api/government/players", new GovernmentApiHandlers.GetPlayersHandler());
            server.createContext("/api/government/role/manage", new GovernmentApiHandlers.ManageRoleHandler());
            server.createContext("/api/government/role", new GovernmentApiHandlers.GetRoleHandler());
            
            // Server Stats
            server.createContext("/api/server/stats", new ServerStatsHandler());
            
            // With no executor the server uses its default, which runs every handler on the single
            // thread created by start. Requests are therefore handled one at a time, and a slow
            // handler delays the rest.
            server.setExecutor(null);
            server.start();
            
            LOGGER.info("Bank & Government API Server started on port " + PORT);
        } catch (IOException e) {
            // Startup failures, such as the port already being taken, are only logged. The method
            // returns normally and the API stays off.
            LOGGER.error("Failed to start Bank API Server", e);
        }
    }

    public static void stop() {
        if (server != null) {
            // A delay of 0 closes the listener without waiting for exchanges still in progress.
            server.stop(0);
            LOGGER.info("Bank API Server stopped");
        }
    }

    /**
     * Exchanges a one-time code for the player's identity and a fresh session token.
     */
    static class VerifyCodeHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                // The \A delimiter makes the whole body a single token. An empty body makes next()
                // throw, which lands in the catch and yields 500, and a missing username or code
                // field ends the same way.
                String body = new Scanner(exchange.getRequestBody(), StandardCharsets.UTF_8).useDelimiter("\\A").next();
                JsonObject json = GSON.fromJson(body, JsonObject.class);
                
                String username = json.get("username").getAsString();
                String code = json.get("code").getAsString();
                
                // A null result covers both a wrong code and an expired one, and both are answered
                // with 401.
                var codeData = VerificationCodeManager.verifyCode(username, code);
                
                if (codeData == null) {
                    sendResponse(exchange, 401, "{\"error\":\"Неверный код или истек срок действия\"}");
                    return;
                }
                
                JsonObject response = new JsonObject();
                response.addProperty("success", true);
                response.addProperty("uuid", codeData.uuid.toString());
                response.addProperty("username", codeData.username);
                // The session is created only after the code has been accepted. The returned token
                // is what clients later send as "Authorization: Bearer <token>".
                response.addProperty("token", VerificationCodeManager.createSession(codeData.uuid));
                
                sendResponse(exchange, 200, GSON.toJson(response));
                
            } catch (Exception e) {
                LOGGER.error("Error verifying code", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    /**
     * Returns a single account balance, looked up by player UUID or by account number.
     */
    static class BalanceHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                String query = exchange.getRequestURI().getQuery();
                String uuid = null;
                String accountNumber = null;
                
                if (query != null) {
                    // Only pairs with exactly one '=' are kept, so a bare "uuid" or "a=b=c" is
                    // ignored. A repeated key keeps its last value.
                    String[] params = query.split("&");
                    for (String param : params) {
                        String[] pair = param.split("=");
                        if (pair.length == 2) {
                            if ("uuid".equals(pair[0])) uuid = pair[1];
                            else if ("accountNumber".equals(pair[0])) accountNumber = pair[1];
                        }
                    }
                }

                UUID playerUuid = null;
                
                // uuid wins over accountNumber when both are given. A malformed uuid makes
                // fromString throw, so the request ends with 500, not 400.
                if (uuid != null) {
                    playerUuid = UUID.fromString(uuid);
                } else if (accountNumber != null) {
                    playerUuid = AccountManager.getOwnerByAccountNumber(accountNumber);
                }
                
                // Reached when neither parameter was sent, or when the account-number lookup gave
                // no owner.
                if (playerUuid == null) {
                    sendResponse(exchange, 400, "{\"error\":\"UUID or accountNumber required\"}");
                    return;
                }

                // Баланс видят владелец счета и банкиры
                UUID caller = callerUuid(exchange);
                // Access rule: the caller's session player must be the owner, or else the caller
                // must be a banker. A request without a valid token has a null caller, so only the
                // banker check decides it.
                if (!playerUuid.equals(caller) && !RoleManager.isBanker(caller)) {
                    sendResponse(exchange, 403, "{\"error\":\"Недостаточно прав\"}");
                    return;
                }

                int balance = BankDataManager.getBalance(playerUuid);
                
                JsonObject response = new JsonObject();
                response.addProperty("balance", balance);
                
                sendResponse(exchange, 200, GSON.toJson(response));
                
            } catch (Exception e) {
                LOGGER.error("Error getting balance", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    /**
     * Returns the most recent transactions of one player, up to a limit.
     */
    static class TransactionsHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                String query = exchange.getRequestURI().getQuery();
                String uuid = null;
                // The default of 50 entries is also used when the limit value is not an integer,
                // e.g. "limit=abc". Any other integer, including zero or a negative one, is passed
                // on unchanged.
                int limit = 50;
                
                if (query != null) {
                    String[] params = query.split("&");
                    for (String param : params) {
                        String[] pair = param.split("=");
                        if (pair.length == 2) {
                            if ("uuid".equals(pair[0])) {
                                uuid = pair[1];
                            } else if ("limit".equals(pair[0])) {
                                try {
                                    limit = Integer.parseInt(pair[1]);
                                } catch (NumberFormatException e) {
                                    limit = 50;
                                }
                            }
                        }
                    }
                }

                if (uuid == null) {
                    sendResponse(exchange, 400, "{\"error\":\"UUID required\"}");
                    return;
                }

                // Историю видят владелец счета и банкиры
                UUID caller = callerUuid(exchange);
                // Applies the same owner-or-banker rule as the balance endpoint, but only uuid is
                // accepted here. The uuid is parsed before the check, so a malformed value yields
                // 500.
                if (!UUID.fromString(uuid).equals(caller) && !RoleManager.isBanker(caller)) {
                    sendResponse(exchange, 403, "{\"error\":\"Недостаточно прав\"}");
                    return;
                }

                List<BankDataManager.Transaction> transactions =
                    BankDataManager.getPlayerTransactions(UUID.fromString(uuid), limit);
                
                JsonObject response = new JsonObject();
                // Gson serializes each Transaction by its fields and wraps the list under the key
                // "transactions".
                response.add("transactions", GSON.toJsonTree(transactions));
                
                sendResponse(exchange, 200, GSON.toJson(response));
                
            } catch (Exception e) {
                LOGGER.error("Error getting transactions", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    /**
     * Reports a snapshot of the running game server: player count, capacity, per-player entries,
     * tick rate, version and the current time in milliseconds.
     */
    static class ServerStatsHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                // Guards against requests that arrive before setMinecraftServer has been called.
                if (minecraftServer == null) {
                    sendResponse(exchange, 503, "{\"error\":\"Server not available\"}");
                    return;
                }

                JsonObject response = new JsonObject();
                
                // Online players
                List<class_3222> players = minecraftServer.method_3760().method_14571();
                response.addProperty("online", players.size());
                response.addProperty("maxPlayers", minecraftServer.method_3802());
                
                // Players list
                JsonArray playersArray = new JsonArray();
                // Each entry carries the player's display name, the uuid value and the ping read
                // from the player's connection field.
                for (class_3222 player : players) {
                    JsonObject playerObj = new JsonObject();
                    playerObj.addProperty("name", player.method_5477().getString());
                    playerObj.addProperty("uuid", player.method_5845());
                    playerObj.addProperty("ping", player.field_13987.method_52405());
                    playersArray.add(playerObj);
                }
                response.add("players", playersArray);
                
                // TPS estimated from the average tick time, capped at 20
                double avgTickTime = minecraftServer.method_54832();
                // Worked values: an average of 40 ms gives 25, which is clamped to 20.0, and 80 ms
                // gives 12.5. A value of 0 or less counts as a full 20.0, which also avoids
                // dividing by zero.
                double tps = avgTickTime > 0 ? Math.min(20.0, 1000.0 / avgTickTime) : 20.0;
                // Rounds to one decimal place. For example, 14.9925 becomes Math.round(149.925) =
                // 150, giving 15.0.
                response.addProperty("tps", Math.round(tps * 10.0) / 10.0);
                
                // Server info
                response.addProperty("version", minecraftServer.method_3827());
                response.addProperty("timestamp", System.currentTimeMillis());
                
                sendResponse(exchange, 200, GSON.toJson(response));
                
            } catch (Exception e) {
                LOGGER.error("Error getting server stats", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    /**
     * Игрок, чей токен из /api/auth/verify передан в заголовке Authorization: Bearer <токен>, или null
     */
    public static UUID callerUuid(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // The prefix check is case-sensitive, and the token starts after the 7 characters of
        // "Bearer ". A missing header or another scheme yields null without consulting the session
        // store. The method is public so the exchange-rate handlers can run the same check.
        return auth != null && auth.startsWith("Bearer ") ? VerificationCodeManager.getSessionUuid(auth.substring(7)) : null;
    }

    /**
     * Writes the whole JSON string as the response body with the given status code.
     */
    private static void sendResponse(HttpExchange exchange, int statusCode, String response) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // Lets browser pages from any origin read the responses.
        exchange.getResponseHeaders().add("Access-Control-Allow-Origin", "*");
        
        byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
        // The length must be counted in UTF-8 bytes, not characters. The Cyrillic messages take
        // two bytes per letter, so "Ошибка" is 6 characters but 12 bytes.
        exchange.sendResponseHeaders(statusCode, bytes.length);
        
        // Closing the body stream in try-with-resources completes the exchange.
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
