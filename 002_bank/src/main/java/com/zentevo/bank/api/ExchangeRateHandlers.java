/*
 * Serves the exchange-rate endpoints: a public listing, plus create and delete operations limited
 * to bankers, with all storage delegated to ExchangeRateManager. Create and delete name the acting
 * banker through a bankerUuid value. It is accepted only when RoleManager reports that player as a
 * banker and the UUID equals the session player that BankApiServer.callerUuid derives from the
 * Bearer token. Each handler checks the HTTP method first and answers 405 otherwise, and any
 * exception inside its try block becomes a logged 500. The local readBody and sendResponse helpers
 * mirror those in BankApiServer.
 */
package com.zentevo.bank.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zentevo.bank.data.ExchangeRateManager;
import com.zentevo.bank.data.RoleManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExchangeRateHandlers {
    private static final Logger LOGGER = LoggerFactory.getLogger("ZenteVo Exchange Rate API");
    private static final Gson GSON = new Gson();

    // GET /api/bank/exchange/rates
    public static class GetAllRatesHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                List<ExchangeRateManager.ExchangeRate> rates = ExchangeRateManager.getAllRates();
                // The list is serialized directly as a JSON array, without the wrapper object used
                // by other endpoints.
                sendResponse(exchange, 200, GSON.toJson(rates));
            } catch (Exception e) {
                LOGGER.error("Error getting exchange rates", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    // POST /api/bank/exchange/create
    public static class CreateRateHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                String body = readBody(exchange);
                JsonObject json = GSON.fromJson(body, JsonObject.class);

                // A missing field makes get return null, so the chained call throws and the
                // request ends in 500.
                UUID bankerUuid = UUID.fromString(json.get("bankerUuid").getAsString());
                String bankerName = json.get("bankerName").getAsString();

                // Проверяем права банкира через RoleManager
                if (!RoleManager.isBanker(bankerUuid) || !bankerUuid.equals(BankApiServer.callerUuid(exchange))) {
                    sendResponse(exchange, 403, "{\"error\":\"Недостаточно прав\"}");
                    return;
                }

                String fromItem = json.get("fromItem").getAsString();
                // Amounts are read as doubles; a non-numeric value throws and yields 500.
                double fromAmount = json.get("fromAmount").getAsDouble();
                String toItem = json.get("toItem").getAsString();
                double toAmount = json.get("toAmount").getAsDouble();

                // bankerName is taken from the body as sent and handed to createRate along with
                // the rate data. The created rate is echoed back as JSON.
                ExchangeRateManager.ExchangeRate rate = ExchangeRateManager.createRate(
                        fromItem, fromAmount, toItem, toAmount, bankerName
                );

                sendResponse(exchange, 200, GSON.toJson(rate));

            } catch (Exception e) {
                LOGGER.error("Error creating exchange rate", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    // DELETE /api/bank/exchange/delete
    public static class DeleteRateHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"DELETE".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                String query = exchange.getRequestURI().getQuery();
                // Only the presence of both keys is checked here; their values are extracted
                // below.
                if (query == null || !query.contains("bankerUuid=") || !query.contains("rateId=")) {
                    sendResponse(exchange, 400, "{\"error\":\"Требуются параметры bankerUuid и rateId\"}");
                    return;
                }

                // Takes the text after "bankerUuid=" up to the next '&', so
                // "bankerUuid=abc&rateId=r1" gives "abc". An empty value makes either the index
                // access or fromString throw, ending in 500.
                String uuidStr = query.split("bankerUuid=")[1].split("&")[0];
                UUID bankerUuid = UUID.fromString(uuidStr);

                // Проверяем права банкира через RoleManager
                if (!RoleManager.isBanker(bankerUuid) || !bankerUuid.equals(BankApiServer.callerUuid(exchange))) {
                    sendResponse(exchange, 403, "{\"error\":\"Недостаточно прав\"}");
                    return;
                }

                // Applies the same extraction to rateId, which yields "r1" in the example above.
                String rateId = query.split("rateId=")[1].split("&")[0];
                // A false result is answered with 404.
                boolean deleted = ExchangeRateManager.deleteRate(rateId);

                if (deleted) {
                    sendResponse(exchange, 200, "{\"success\":true}");
                } else {
                    sendResponse(exchange, 404, "{\"error\":\"Курс не найден\"}");
                }

            } catch (Exception e) {
                LOGGER.error("Error deleting exchange rate", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        // The \A delimiter reads the entire body as one token; an empty body makes next() throw.
        return new Scanner(exchange.getRequestBody(), StandardCharsets.UTF_8)
                .useDelimiter("\\A").next();
    }

    private static void sendResponse(HttpExchange exchange, int statusCode, String response) throws IOException {
        // set replaces any existing value. Stating the charset tells clients how to decode the
        // Cyrillic messages, which are encoded as UTF-8 below.
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        
        byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(statusCode, bytes.length);
        
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
