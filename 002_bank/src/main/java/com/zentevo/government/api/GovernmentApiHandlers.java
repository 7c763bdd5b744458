/*
 * Serves the government HTTP endpoints, one HttpHandler class each: votings, posts, fines,
 * notifications, the player registry and roles. Each handler first checks the HTTP method and
 * answers 405 on a mismatch. It then reads either a JSON body or the raw query string, answers 400
 * for missing fields, and then checks the caller before calling GovernmentDataManager,
 * RoleManager, BankDataManager or NotificationManager. Handlers that change state or return fines
 * or players compare the UUID named in the request with BankApiServer.callerUuid(exchange), and
 * most of them also require a role from RoleManager. Any exception inside a handler's try block is
 * logged and answered as a 500 with a generic error, including a malformed UUID or a field of the
 * wrong JSON type.
 */
package com.zentevo.government.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zentevo.bank.api.BankApiServer;
import com.zentevo.bank.data.BankDataManager;
import com.zentevo.bank.data.RoleManager;
import com.zentevo.bank.notifications.NotificationManager;
import com.zentevo.government.data.GovernmentDataManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.zentevo.bank.api.BankAccountHandlers.readBody;
import static com.zentevo.bank.api.BankAccountHandlers.sendResponse;

/**
 * HTTP обработчики для API правительства
 * Действующий пользователь передаётся полем presidentUuid / mediaUuid / playerUuid, как в API банка,
 * и подтверждается токеном из /api/auth/verify (BankApiServer.callerUuid).
 */
public class GovernmentApiHandlers {
    /**
     * Every handler logs its failures here, each with its own message, just before sending the
     * 500.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("ZenteVo Government API");
    /**
     * Used both to parse request bodies and to serialize results. Responses therefore take the
     * field layout of Voting, Post, Fine, Notification and PlayerRecord as Gson reflects them.
     */
    private static final Gson GSON = new Gson();

    // POST /api/government/voting/create
    public static class CreateVotingHandler implements HttpHandler {
        /**
         * Creates a voting for a president. The order is: field presence (400), UUID parse, role
         * and token match (403), build the options, store, notify, and echo the stored voting.
         */
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                String body = readBody(exchange);
                // For an empty body Gson returns null, so the has() checks below throw and the
                // request ends as a 500, not a 400.
                JsonObject json = GSON.fromJson(body, JsonObject.class);

                if (!json.has("presidentUuid") || !json.has("presidentName") || !json.has("title")
                        || !json.has("options") || !json.has("durationHours")) {
                    sendResponse(exchange, 400, "{\"error\":\"Требуются поля presidentUuid, presidentName, title, options и durationHours\"}");
                    return;
                }

                // The UUID is parsed before the permission check, so a malformed presidentUuid
                // gives a 500 rather than a 403.
                UUID presidentUuid = UUID.fromString(json.get("presidentUuid").getAsString());
                String presidentName = json.get("presidentName").getAsString();

                // Both must hold: a real president naming someone else's UUID is refused, and so
                // is a token owner without the president role.
                if (!RoleManager.isPresident(presidentUuid) || !presidentUuid.equals(BankApiServer.callerUuid(exchange))) {
                    sendResponse(exchange, 403, "{\"error\":\"Недостаточно прав\"}");
                    return;
                }

                String title = json.get("title").getAsString();
                String description = json.has("description") ? json.get("description").getAsString() : "";
                List<String> options = new ArrayList<>();
                // getAsJsonArray throws if options is not an array, which gives a 500. An empty
                // array passes through as an empty list, since its length is not checked here.
                for (JsonElement option : json.getAsJsonArray("options")) {
                    options.add(option.getAsString());
                }
                long durationHours = json.get("durationHours").getAsLong();

                // The notification is sent only after createVoting returns, so a failed create
                // never announces a voting.
                GovernmentDataManager.Voting voting = GovernmentDataManager.createVoting(
                        title, description, options, durationHours, presidentName
                );
                NotificationManager.notifyNewVoting(title, presidentName, durationHours);

                sendResponse(exchange, 200, GSON.toJson(voting));
            } catch (Exception e) {
                LOGGER.error("Error creating voting", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    // POST /api/government/voting/vote
    public static class VoteHandler implements HttpHandler {
        /**
         * Records one vote by the caller. No role is needed; the only permission check is that
         * playerUuid matches the verified token.
         */
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                String body = readBody(exchange);
                JsonObject json = GSON.fromJson(body, JsonObject.class);

                // Only presence is checked; votingId is later read as a string even if it was sent
                // as a JSON number.
                if (!json.has("votingId") || !json.has("playerUuid") || !json.has("option")) {
                    sendResponse(exchange, 400, "{\"error\":\"Требуются поля votingId, playerUuid и option\"}");
                    return;
                }

                UUID playerUuid = UUID.fromString(json.get("playerUuid").getAsString());
                String option = json.get("option").getAsString();

                if (!playerUuid.equals(BankApiServer.callerUuid(exchange))) {
                    sendResponse(exchange, 403, "{\"error\":\"Недостаточно прав\"}");
                    return;
                }

                // The lookup happens after the permission check, so a stranger gets 403 before
                // learning whether the id exists.
                GovernmentDataManager.Voting voting = GovernmentDataManager.getVoting(json.get("votingId").getAsString());
                if (voting == null) {
                    sendResponse(exchange, 404, "{\"error\":\"Голосование не найдено\"}");
                    return;
                }

                // The checks run in this order: unknown (404), finished, unknown option, already
                // voted. A repeat vote on a finished voting therefore reports it as finished.
                if (!voting.isActive()) {
                    sendResponse(exchange, 400, "{\"error\":\"Голосование завершено\"}");
                    return;
                }

                // Options match by exact string equality, so letter case must match the stored
                // option text.
                if (!voting.options.contains(option)) {
                    sendResponse(exchange, 400, "{\"error\":\"Такого варианта нет\"}");
                    return;
                }

                // Votes are looked up by the string form of the UUID, so the key format must stay
                // in step with addVote.
                if (voting.votes.containsKey(playerUuid.toString())) {
                    sendResponse(exchange, 400, "{\"error\":\"Вы уже проголосовали\"}");
                    return;
                }

                GovernmentDataManager.addVote(voting, playerUuid, option);
                // The response serializes the same voting object that was passed to addVote.
                sendResponse(exchange, 200, GSON.toJson(voting));
            } catch (Exception e) {
                LOGGER.error("Error voting", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    // GET /api/government/votings
    public static class GetVotingsHandler implements HttpHandler {
        /**
         * Returns every voting with no permission check.
         */
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                sendResponse(exchange, 200, GSON.toJson(GovernmentDataManager.getVotings()));
            } catch (Exception e) {
                LOGGER.error("Error getting votings", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    // POST /api/government/post/create
    public static class CreatePostHandler implements HttpHandler {
        /**
         * Creates a post. The mediaUuid must hold the media role in RoleManager and match the
         * token; mediaName is taken from the body as sent.
         */
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                String body = readBody(exchange);
                JsonObject json = GSON.fromJson(body, JsonObject.class);

                if (!json.has("mediaUuid") || !json.has("mediaName") || !json.has("title") || !json.has("content")) {
                    sendResponse(exchange, 400, "{\"error\":\"Требуются поля mediaUuid, mediaName, title и content\"}");
                    return;
                }

                UUID mediaUuid = UUID.fromString(json.get("mediaUuid").getAsString());
                String mediaName = json.get("mediaName").getAsString();

                if (!RoleManager.isMedia(mediaUuid) || !mediaUuid.equals(BankApiServer.callerUuid(exchange))) {
                    sendResponse(exchange, 403, "{\"error\":\"Недостаточно прав\"}");
                    return;
                }

                String title = json.get("title").getAsString();
                String content = json.get("content").getAsString();

                // The post is stored before NotificationManager is told, so an exception in
                // createPost sends no notification.
                GovernmentDataManager.Post post = GovernmentDataManager.createPost(title, content, mediaName);
                NotificationManager.notifyNewPost(title, mediaName);

                sendResponse(exchange, 200, GSON.toJson(post));
            } catch (Exception e) {
                LOGGER.error("Error creating post", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    // GET /api/government/posts
    public static class GetPostsHandler implements HttpHandler {
        /**
         * Returns every post with no permission check.
         */
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                sendResponse(exchange, 200, GSON.toJson(GovernmentDataManager.getPosts()));
            } catch (Exception e) {
                LOGGER.error("Error getting posts", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    // POST /api/government/fine/create
    public static class CreateFineHandler implements HttpHandler {
        /**
         * Lets a president fine a player. The fined player's display name comes from the
         * government player registry rather than from the request.
         */
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                String body = readBody(exchange);
                JsonObject json = GSON.fromJson(body, JsonObject.class);

                if (!json.has("presidentUuid") || !json.has("presidentName") || !json.has("playerUuid")
                        || !json.has("amount") || !json.has("reason")) {
                    sendResponse(exchange, 400, "{\"error\":\"Требуются поля presidentUuid, presidentName, playerUuid, amount и reason\"}");
                    return;
                }

                UUID presidentUuid = UUID.fromString(json.get("presidentUuid").getAsString());
                String presidentName = json.get("presidentName").getAsString();

                if (!RoleManager.isPresident(presidentUuid) || !presidentUuid.equals(BankApiServer.callerUuid(exchange))) {
                    sendResponse(exchange, 403, "{\"error\":\"Недостаточно прав\"}");
                    return;
                }

                UUID playerUuid = UUID.fromString(json.get("playerUuid").getAsString());
                // getAsInt reads the amount as an int, and it is stored as given.
                int amount = json.get("amount").getAsInt();
                String reason = json.get("reason").getAsString();

                GovernmentDataManager.PlayerRecord player = GovernmentDataManager.getPlayer(playerUuid);
                // Players never added through /player/add fall back to their UUID string as the
                // name, and that string is what the fine and the notification carry.
                String playerName = player != null ? player.name : playerUuid.toString();

                GovernmentDataManager.Fine fine = GovernmentDataManager.createFine(playerUuid, playerName, amount, reason, presidentName);
                NotificationManager.notifyFine(playerUuid, playerName, amount, reason, presidentName);

                sendResponse(exchange, 200, GSON.toJson(fine));
            } catch (Exception e) {
                LOGGER.error("Error creating fine", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    // POST /api/government/fine/pay
    public static class PayFineHandler implements HttpHandler {
        /**
         * Pays a fine from the fined player's own bank balance into the government balance, then
         * marks the fine as paid.
         */
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                String body = readBody(exchange);
                JsonObject json = GSON.fromJson(body, JsonObject.class);

                if (!json.has("fineId") || !json.has("playerUuid")) {
                    sendResponse(exchange, 400, "{\"error\":\"Требуются поля fineId и playerUuid\"}");
                    return;
                }

                UUID playerUuid = UUID.fromString(json.get("playerUuid").getAsString());

                GovernmentDataManager.Fine fine = GovernmentDataManager.getFine(json.get("fineId").getAsString());
                if (fine == null) {
                    sendResponse(exchange, 404, "{\"error\":\"Штраф не найден\"}");
                    return;
                }

                // Штраф оплачивает сам оштрафованный игрок
                if (!fine.playerUuid.equals(playerUuid.toString()) || !playerUuid.equals(BankApiServer.callerUuid(exchange))) {
                    sendResponse(exchange, 403, "{\"error\":\"Недостаточно прав\"}");
                    return;
                }

                // The paid check comes after the permission checks, so only the owner can learn
                // that a fine was already paid.
                if (fine.paid) {
                    sendResponse(exchange, 400, "{\"error\":\"Штраф уже оплачен\"}");
                    return;
                }

                String description = "Оплата штрафа: " + fine.reason;
                // The same description is written on both the debit and the credit. A false
                // return, meaning too little balance, stops here before anything else changes.
                if (!BankDataManager.removeBalance(playerUuid, fine.amount, fine.playerName, playerUuid, fine.playerName, description)) {
                    sendResponse(exchange, 400, "{\"error\":\"Недостаточно средств\"}");
                    return;
                }

                // The government is credited and the fine is marked only after the player's debit
                // succeeded. The response then shows the fine with its paid state already set.
                BankDataManager.addGovernmentBalance(fine.amount, playerUuid, fine.playerName, description);
                GovernmentDataManager.markFinePaid(fine);

                sendResponse(exchange, 200, GSON.toJson(fine));
            } catch (Exception e) {
                LOGGER.error("Error paying fine", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    // DELETE /api/government/fine/delete
    public static class DeleteFineHandler implements HttpHandler {
        /**
         * Deletes a fine for a president, with both parameters read from the query string rather
         * than a body.
         */
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"DELETE".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                String query = exchange.getRequestURI().getQuery();
                // Both substrings must appear somewhere in the query, in any order.
                if (query == null || !query.contains("presidentUuid=") || !query.contains("fineId=")) {
                    sendResponse(exchange, 400, "{\"error\":\"Требуются параметры presidentUuid и fineId\"}");
                    return;
                }

                // For "presidentUuid=abc&fineId=7", the split on "presidentUuid=" gives ["",
                // "abc&fineId=7"]. Taking [1] and cutting at "&" leaves "abc", and the fineId
                // split below gives "7".
                String uuidStr = query.split("presidentUuid=")[1].split("&")[0];
                UUID presidentUuid = UUID.fromString(uuidStr);

                if (!RoleManager.isPresident(presidentUuid) || !presidentUuid.equals(BankApiServer.callerUuid(exchange))) {
                    sendResponse(exchange, 403, "{\"error\":\"Недостаточно прав\"}");
                    return;
                }

                String fineId = query.split("fineId=")[1].split("&")[0];
                // deleteFine reports whether an id matched; false becomes a 404.
                boolean deleted = GovernmentDataManager.deleteFine(fineId);

                if (deleted) {
                    sendResponse(exchange, 200, "{\"success\":true}");
                } else {
                    sendResponse(exchange, 404, "{\"error\":\"Штраф не найден\"}");
                }
            } catch (Exception e) {
                LOGGER.error("Error deleting fine", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    // GET /api/government/fines?playerUuid= (штрафы игрока) или ?presidentUuid= (все штрафы)
    public static class GetFinesHandler implements HttpHandler {
        /**
         * Serves two views: a player's own fines, or every fine for a president.
         */
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                String query = exchange.getRequestURI().getQuery();
                if (query == null) {
                    sendResponse(exchange, 400, "{\"error\":\"Требуется параметр playerUuid или presidentUuid\"}");
                    return;
                }

                // playerUuid is tested first, so "?playerUuid=X&presidentUuid=Y" takes the player
                // branch and the president parameter is ignored.
                if (query.contains("playerUuid=")) {
                    String uuidStr = query.split("playerUuid=")[1].split("&")[0];
                    // A player can only read fines whose UUID matches their own token.
                    if (!UUID.fromString(uuidStr).equals(BankApiServer.callerUuid(exchange))) {
                        sendResponse(exchange, 403, "{\"error\":\"Недостаточно прав\"}");
                        return;
                    }
                    sendResponse(exchange, 200, GSON.toJson(GovernmentDataManager.getPlayerFines(UUID.fromString(uuidStr))));
                } else if (query.contains("presidentUuid=")) {
                    String uuidStr = query.split("presidentUuid=")[1].split("&")[0];
                    // The president branch returns every fine from getFines(), but only when the
                    // named UUID holds the role and matches the token.
                    if (!RoleManager.isPresident(UUID.fromString(uuidStr)) || !UUID.fromString(uuidStr).equals(BankApiServer.callerUuid(exchange))) {
                        sendResponse(exchange, 403, "{\"error\":\"Недостаточно прав\"}");
                        return;
                    }
                    sendResponse(exchange, 200, GSON.toJson(GovernmentDataManager.getFines()));
                } else {
                    sendResponse(exchange, 400, "{\"error\":\"Требуется параметр playerUuid или presidentUuid\"}");
                }
            } catch (Exception e) {
                LOGGER.error("Error getting fines", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    // POST /api/government/notification/create
    public static class CreateNotificationHandler implements HttpHandler {
        /**
         * Creates a government announcement for a president: it is stored through
         * GovernmentDataManager and broadcast through NotificationManager.notifyImportant.
         */
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                String body = readBody(exchange);
                JsonObject json = GSON.fromJson(body, JsonObject.class);

                if (!json.has("presidentUuid") || !json.has("presidentName") || !json.has("title") || !json.has("message")) {
                    sendResponse(exchange, 400, "{\"error\":\"Требуются поля presidentUuid, presidentName, title и message\"}");
                    return;
                }

                UUID presidentUuid = UUID.fromString(json.get("presidentUuid").getAsString());
                String presidentName = json.get("presidentName").getAsString();

                if (!RoleManager.isPresident(presidentUuid) || !presidentUuid.equals(BankApiServer.callerUuid(exchange))) {
                    sendResponse(exchange, 403, "{\"error\":\"Недостаточно прав\"}");
                    return;
                }

                String title = json.get("title").getAsString();
                String message = json.get("message").getAsString();

                // The stored notification is returned; it is saved before the broadcast, so a
                // failed save sends nothing.
                GovernmentDataManager.Notification notification =
                        GovernmentDataManager.createNotification(title, message, presidentName);
                NotificationManager.notifyImportant(title, message, presidentName);

                sendResponse(exchange, 200, GSON.toJson(notification));
            } catch (Exception e) {
                LOGGER.error("Error creating notification", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    // GET /api/government/notifications
    public static class GetNotificationsHandler implements HttpHandler {
        /**
         * Returns every notification with no permission check.
         */
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                sendResponse(exchange, 200, GSON.toJson(GovernmentDataManager.getNotifications()));
            } catch (Exception e) {
                LOGGER.error("Error getting notifications", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    // POST /api/government/player/add
    public static class AddPlayerHandler implements HttpHandler {
        /**
         * Adds a player record for a president. CreateFineHandler later reads this registry to
         * resolve fined players' names.
         */
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                String body = readBody(exchange);
                JsonObject json = GSON.fromJson(body, JsonObject.class);

                if (!json.has("presidentUuid") || !json.has("presidentName") || !json.has("playerUuid") || !json.has("playerName")) {
                    sendResponse(exchange, 400, "{\"error\":\"Требуются поля presidentUuid, presidentName, playerUuid и playerName\"}");
                    return;
                }

                UUID presidentUuid = UUID.fromString(json.get("presidentUuid").getAsString());
                String presidentName = json.get("presidentName").getAsString();

                if (!RoleManager.isPresident(presidentUuid) || !presidentUuid.equals(BankApiServer.callerUuid(exchange))) {
                    sendResponse(exchange, 403, "{\"error\":\"Недостаточно прав\"}");
                    return;
                }

                UUID playerUuid = UUID.fromString(json.get("playerUuid").getAsString());
                String playerName = json.get("playerName").getAsString();
                // note is optional and defaults to an empty string; every other field is required.
                String note = json.has("note") ? json.get("note").getAsString() : "";

                // addPlayer returns the record, which is echoed as JSON.
                GovernmentDataManager.PlayerRecord player = GovernmentDataManager.addPlayer(playerUuid, playerName, presidentName, note);
                sendResponse(exchange, 200, GSON.toJson(player));
            } catch (Exception e) {
                LOGGER.error("Error adding player", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    // GET /api/government/players
    public static class GetPlayersHandler implements HttpHandler {
        /**
         * Lists the player registry, but only to a president whose UUID is passed in the query and
         * matches the token.
         */
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                String query = exchange.getRequestURI().getQuery();
                if (query == null || !query.contains("presidentUuid=")) {
                    sendResponse(exchange, 400, "{\"error\":\"Требуется параметр presidentUuid\"}");
                    return;
                }

                // Same extraction as in the delete handler: text after "presidentUuid=" up to the
                // next "&" or the end.
                String uuidStr = query.split("presidentUuid=")[1].split("&")[0];
                UUID presidentUuid = UUID.fromString(uuidStr);

                if (!RoleManager.isPresident(presidentUuid) || !presidentUuid.equals(BankApiServer.callerUuid(exchange))) {
                    sendResponse(exchange, 403, "{\"error\":\"Недостаточно прав\"}");
                    return;
                }

                sendResponse(exchange, 200, GSON.toJson(GovernmentDataManager.getPlayers()));
            } catch (Exception e) {
                LOGGER.error("Error getting players", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    // POST /api/government/role/manage (роль president - только командой /gov role)
    public static class ManageRoleHandler implements HttpHandler {
        /**
         * Grants or removes a non-president role. The response is the target player's roles after
         * the change.
         */
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                String body = readBody(exchange);
                JsonObject json = GSON.fromJson(body, JsonObject.class);

                if (!json.has("presidentUuid") || !json.has("playerUuid") || !json.has("role") || !json.has("action")) {
                    sendResponse(exchange, 400, "{\"error\":\"Требуются поля presidentUuid, playerUuid, role и action\"}");
                    return;
                }

                UUID presidentUuid = UUID.fromString(json.get("presidentUuid").getAsString());
                // fromId returns null for an unknown id, and that is answered with 400 before any
                // permission check.
                RoleManager.Role role = RoleManager.Role.fromId(json.get("role").getAsString());

                if (role == null) {
                    sendResponse(exchange, 400, "{\"error\":\"Неизвестная роль\"}");
                    return;
                }

                // Asking for the PRESIDENT role is refused with 403 even for a real president, so
                // this endpoint cannot grant or remove it.
                if (!RoleManager.isPresident(presidentUuid) || !presidentUuid.equals(BankApiServer.callerUuid(exchange))
                        || role == RoleManager.Role.PRESIDENT) {
                    sendResponse(exchange, 403, "{\"error\":\"Недостаточно прав\"}");
                    return;
                }

                UUID playerUuid = UUID.fromString(json.get("playerUuid").getAsString());
                // Any action other than exactly "add", such as "remove", "Add" or "x", removes the
                // role.
                if ("add".equals(json.get("action").getAsString())) {
                    RoleManager.addRole(playerUuid, role);
                } else {
                    RoleManager.removeRole(playerUuid, role);
                }

                sendResponse(exchange, 200, GSON.toJson(rolesOf(playerUuid)));
            } catch (Exception e) {
                LOGGER.error("Error managing role", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    // GET /api/government/role
    public static class GetRoleHandler implements HttpHandler {
        /**
         * Reports any player's roles to any caller, with no token or role check.
         */
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                String query = exchange.getRequestURI().getQuery();
                if (query == null || !query.contains("uuid=")) {
                    sendResponse(exchange, 400, "{\"error\":\"Требуется параметр uuid\"}");
                    return;
                }

                // For "uuid=abc&x=1" this yields "abc"; a malformed value makes UUID.fromString
                // throw, which gives a 500.
                String uuidStr = query.split("uuid=")[1].split("&")[0];
                sendResponse(exchange, 200, GSON.toJson(rolesOf(UUID.fromString(uuidStr))));
            } catch (Exception e) {
                LOGGER.error("Error getting role", e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }
    }

    // ==================== Вспомогательные методы ====================

    private static JsonObject rolesOf(UUID playerUuid) {
        // Builds the role response shared by ManageRoleHandler and GetRoleHandler: the UUID
        // string, the roles list serialized by Gson, and three flags each read from RoleManager at
        // call time.
        JsonObject response = new JsonObject();
        response.addProperty("uuid", playerUuid.toString());
        response.add("roles", GSON.toJsonTree(RoleManager.getRoles(playerUuid)));
        response.addProperty("isPresident", RoleManager.isPresident(playerUuid));
        response.addProperty("isMedia", RoleManager.isMedia(playerUuid));
        response.addProperty("isBanker", RoleManager.isBanker(playerUuid));
        return response;
    }
}
