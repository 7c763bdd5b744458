package com.zentevo.government.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.zentevo.bank.data.BankDataManager;
import com.zentevo.bank.data.RoleManager;
import com.zentevo.bank.notifications.NotificationManager;
import com.zentevo.government.data.GovernmentDataManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTTP обработчики для API правительства (/api/government/...)
 * Действующий пользователь передаётся полем presidentUuid / mediaUuid / playerUuid, как в API банка.
 */
public class GovernmentApiHandlers {
    private static final Logger LOGGER = LoggerFactory.getLogger("ZenteVo Government API");
    private static final Gson GSON = new Gson();

    private static final String FORBIDDEN = "{\"error\":\"Недостаточно прав\"}";

    /**
     * Общая часть: проверка метода, ошибки ввода (400) и сервера (500)
     */
    abstract static class GovernmentHandler implements HttpHandler {
        private final String method;
        private final String action;

        GovernmentHandler(String method, String action) {
            this.method = method;
            this.action = action;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!method.equals(exchange.getRequestMethod())) {
                sendResponse(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }

            try {
                process(exchange);
            } catch (IllegalArgumentException | IllegalStateException | UnsupportedOperationException
                     | ClassCastException | JsonParseException e) {
                // некорректный UUID, число или JSON
                sendResponse(exchange, 400, "{\"error\":\"Некорректные данные\"}");
            } catch (Exception e) {
                LOGGER.error("Error " + action, e);
                sendResponse(exchange, 500, "{\"error\":\"Ошибка сервера\"}");
            }
        }

        abstract void process(HttpExchange exchange) throws IOException;
    }

    // ==================== Голосования ====================

    /**
     * POST {presidentUuid, presidentName, title, description?, options[], durationHours}
     * Создание голосования (только президент)
     */
    public static class CreateVotingHandler extends GovernmentHandler {
        public CreateVotingHandler() {
            super("POST", "creating voting");
        }

        @Override
        void process(HttpExchange exchange) throws IOException {
            JsonObject json = readJson(exchange);
            String presidentUuid = field(json, "presidentUuid");
            String presidentName = field(json, "presidentName");
            String title = field(json, "title");
            if (presidentUuid == null || presidentName == null || title == null
                    || !json.has("options") || !json.has("durationHours")) {
                sendResponse(exchange, 400, "{\"error\":\"Требуются поля presidentUuid, presidentName, title, options и durationHours\"}");
                return;
            }
            if (!RoleManager.isPresident(UUID.fromString(presidentUuid))) {
                sendResponse(exchange, 403, FORBIDDEN);
                return;
            }

            List<String> options = new ArrayList<>();
            for (JsonElement option : json.getAsJsonArray("options")) {
                String text = option.getAsString().trim();
                if (!text.isEmpty() && !options.contains(text)) {
                    options.add(text);
                }
            }
            long durationHours = json.get("durationHours").getAsLong();
            if (options.size() < 2 || durationHours <= 0) {
                sendResponse(exchange, 400, "{\"error\":\"Нужно минимум два варианта и положительная длительность\"}");
                return;
            }

            String description = field(json, "description");
            GovernmentDataManager.Voting voting = GovernmentDataManager.createVoting(
                    title, description != null ? description : "", options, durationHours, presidentName);
            NotificationManager.notifyNewVoting(title, presidentName, durationHours);

            LOGGER.info("Voting '" + title + "' created by " + presidentName);
            sendResponse(exchange, 200, GSON.toJson(voting));
        }
    }

    /**
     * POST {votingId, playerUuid, option}
     * Голос игрока: один голос, только в открытом голосовании
     */
    public static class VoteHandler extends GovernmentHandler {
        public VoteHandler() {
            super("POST", "voting");
        }

        @Override
        void process(HttpExchange exchange) throws IOException {
            JsonObject json = readJson(exchange);
            String votingId = field(json, "votingId");
            String playerUuid = field(json, "playerUuid");
            String option = field(json, "option");
            if (votingId == null || playerUuid == null || option == null) {
                sendResponse(exchange, 400, "{\"error\":\"Требуются поля votingId, playerUuid и option\"}");
                return;
            }
            UUID voter = UUID.fromString(playerUuid);

            GovernmentDataManager.Voting voting = GovernmentDataManager.getVoting(votingId);
            if (voting == null) {
                sendResponse(exchange, 404, "{\"error\":\"Голосование не найдено\"}");
                return;
            }
            if (!voting.isActive()) {
                sendResponse(exchange, 400, "{\"error\":\"Голосование завершено\"}");
                return;
            }
            if (!voting.options.contains(option)) {
                sendResponse(exchange, 400, "{\"error\":\"Такого варианта нет\"}");
                return;
            }
            if (voting.votes.containsKey(voter.toString())) {
                sendResponse(exchange, 400, "{\"error\":\"Вы уже проголосовали\"}");
                return;
            }

            GovernmentDataManager.addVote(voting, voter, option);
            sendResponse(exchange, 200, GSON.toJson(voting));
        }
    }

    /**
     * GET
     * Все голосования (поле active - идёт ли ещё голосование)
     */
    public static class GetVotingsHandler extends GovernmentHandler {
        public GetVotingsHandler() {
            super("GET", "getting votings");
        }

        @Override
        void process(HttpExchange exchange) throws IOException {
            JsonArray response = new JsonArray();
            for (GovernmentDataManager.Voting voting : GovernmentDataManager.getVotings()) {
                JsonObject obj = GSON.toJsonTree(voting).getAsJsonObject();
                obj.addProperty("active", voting.isActive());
                response.add(obj);
            }
            sendResponse(exchange, 200, GSON.toJson(response));
        }
    }

    // ==================== Посты ====================

    /**
     * POST {mediaUuid, mediaName, title, content}
     * Публикация поста (только СМИ)
     */
    public static class CreatePostHandler extends GovernmentHandler {
        public CreatePostHandler() {
            super("POST", "creating post");
        }

        @Override
        void process(HttpExchange exchange) throws IOException {
            JsonObject json = readJson(exchange);
            String mediaUuid = field(json, "mediaUuid");
            String mediaName = field(json, "mediaName");
            String title = field(json, "title");
            String content = field(json, "content");
            if (mediaUuid == null || mediaName == null || title == null || content == null) {
                sendResponse(exchange, 400, "{\"error\":\"Требуются поля mediaUuid, mediaName, title и content\"}");
                return;
            }
            if (!RoleManager.isMedia(UUID.fromString(mediaUuid))) {
                sendResponse(exchange, 403, FORBIDDEN);
                return;
            }

            GovernmentDataManager.Post post = GovernmentDataManager.createPost(title, content, mediaName);
            NotificationManager.notifyNewPost(title, mediaName);
            sendResponse(exchange, 200, GSON.toJson(post));
        }
    }

    /**
     * GET
     * Все посты
     */
    public static class GetPostsHandler extends GovernmentHandler {
        public GetPostsHandler() {
            super("GET", "getting posts");
        }

        @Override
        void process(HttpExchange exchange) throws IOException {
            sendResponse(exchange, 200, GSON.toJson(GovernmentDataManager.getPosts()));
        }
    }

    // ==================== Штрафы ====================

    /**
     * POST {presidentUuid, presidentName, playerUuid, amount, reason}
     * Выписать штраф зарегистрированному игроку (только президент)
     */
    public static class CreateFineHandler extends GovernmentHandler {
        public CreateFineHandler() {
            super("POST", "creating fine");
        }

        @Override
        void process(HttpExchange exchange) throws IOException {
            JsonObject json = readJson(exchange);
            String presidentUuid = field(json, "presidentUuid");
            String presidentName = field(json, "presidentName");
            String playerUuid = field(json, "playerUuid");
            String reason = field(json, "reason");
            if (presidentUuid == null || presidentName == null || playerUuid == null || reason == null || !json.has("amount")) {
                sendResponse(exchange, 400, "{\"error\":\"Требуются поля presidentUuid, presidentName, playerUuid, amount и reason\"}");
                return;
            }
            if (!RoleManager.isPresident(UUID.fromString(presidentUuid))) {
                sendResponse(exchange, 403, FORBIDDEN);
                return;
            }
            int amount = json.get("amount").getAsInt();
            if (amount <= 0) {
                sendResponse(exchange, 400, "{\"error\":\"Некорректная сумма\"}");
                return;
            }
            UUID target = UUID.fromString(playerUuid);
            GovernmentDataManager.PlayerRecord player = GovernmentDataManager.getPlayer(target);
            if (player == null) {
                sendResponse(exchange, 404, "{\"error\":\"Игрок не найден\"}");
                return;
            }

            GovernmentDataManager.Fine fine = GovernmentDataManager.createFine(target, player.name, amount, reason, presidentName);
            NotificationManager.notifyFine(target, player.name, amount, reason, presidentName);

            LOGGER.info("Fine " + amount + " for " + player.name + " issued by " + presidentName);
            sendResponse(exchange, 200, GSON.toJson(fine));
        }
    }

    /**
     * POST {fineId, playerUuid}
     * Оплата штрафа самим игроком: с его счёта на госсчёт
     */
    public static class PayFineHandler extends GovernmentHandler {
        public PayFineHandler() {
            super("POST", "paying fine");
        }

        @Override
        void process(HttpExchange exchange) throws IOException {
            JsonObject json = readJson(exchange);
            String fineId = field(json, "fineId");
            String playerUuid = field(json, "playerUuid");
            if (fineId == null || playerUuid == null) {
                sendResponse(exchange, 400, "{\"error\":\"Требуются поля fineId и playerUuid\"}");
                return;
            }
            UUID payer = UUID.fromString(playerUuid);

            GovernmentDataManager.Fine fine = GovernmentDataManager.getFine(fineId);
            if (fine == null) {
                sendResponse(exchange, 404, "{\"error\":\"Штраф не найден\"}");
                return;
            }
            if (!fine.playerUuid.equals(payer.toString())) {
                sendResponse(exchange, 403, FORBIDDEN);
                return;
            }
            if (fine.paid) {
                sendResponse(exchange, 400, "{\"error\":\"Штраф уже оплачен\"}");
                return;
            }
            if (BankDataManager.getBalance(payer) < fine.amount) {
                sendResponse(exchange, 400, "{\"error\":\"Недостаточно средств\"}");
                return;
            }

            String description = "Оплата штрафа: " + fine.reason;
            if (!BankDataManager.removeBalance(payer, fine.amount, fine.playerName, payer, fine.playerName, description)) {
                sendResponse(exchange, 500, "{\"error\":\"Ошибка при списании средств\"}");
                return;
            }
            BankDataManager.addGovernmentBalance(fine.amount, payer, fine.playerName, description);
            GovernmentDataManager.markFinePaid(fine);

            LOGGER.info("Fine " + fine.id + " paid by " + fine.playerName);
            sendResponse(exchange, 200, GSON.toJson(fine));
        }
    }

    /**
     * DELETE ?presidentUuid={uuid}&fineId={id}
     * Удаление штрафа (только президент), как удаление курса в API обмена
     */
    public static class DeleteFineHandler extends GovernmentHandler {
        public DeleteFineHandler() {
            super("DELETE", "deleting fine");
        }

        @Override
        void process(HttpExchange exchange) throws IOException {
            Map<String, String> query = queryParams(exchange);
            if (!query.containsKey("presidentUuid") || !query.containsKey("fineId")) {
                sendResponse(exchange, 400, "{\"error\":\"Требуются параметры presidentUuid и fineId\"}");
                return;
            }
            if (!RoleManager.isPresident(UUID.fromString(query.get("presidentUuid")))) {
                sendResponse(exchange, 403, FORBIDDEN);
                return;
            }

            if (GovernmentDataManager.deleteFine(query.get("fineId"))) {
                sendResponse(exchange, 200, "{\"success\":true}");
            } else {
                sendResponse(exchange, 404, "{\"error\":\"Штраф не найден\"}");
            }
        }
    }

    /**
     * GET ?playerUuid={uuid} - штрафы игрока
     * GET ?presidentUuid={uuid} - все штрафы (только президент)
     */
    public static class GetFinesHandler extends GovernmentHandler {
        public GetFinesHandler() {
            super("GET", "getting fines");
        }

        @Override
        void process(HttpExchange exchange) throws IOException {
            Map<String, String> query = queryParams(exchange);
            if (query.containsKey("playerUuid")) {
                UUID playerUuid = UUID.fromString(query.get("playerUuid"));
                sendResponse(exchange, 200, GSON.toJson(GovernmentDataManager.getPlayerFines(playerUuid)));
            } else if (query.containsKey("presidentUuid")) {
                if (!RoleManager.isPresident(UUID.fromString(query.get("presidentUuid")))) {
                    sendResponse(exchange, 403, FORBIDDEN);
                    return;
                }
                sendResponse(exchange, 200, GSON.toJson(GovernmentDataManager.getFines()));
            } else {
                sendResponse(exchange, 400, "{\"error\":\"Требуется параметр playerUuid или presidentUuid\"}");
            }
        }
    }

    // ==================== Уведомления ====================

    /**
     * POST {presidentUuid, presidentName, title, message}
     * Важное уведомление всем игрокам (только президент)
     */
    public static class CreateNotificationHandler extends GovernmentHandler {
        public CreateNotificationHandler() {
            super("POST", "creating notification");
        }

        @Override
        void process(HttpExchange exchange) throws IOException {
            JsonObject json = readJson(exchange);
            String presidentUuid = field(json, "presidentUuid");
            String presidentName = field(json, "presidentName");
            String title = field(json, "title");
            String message = field(json, "message");
            if (presidentUuid == null || presidentName == null || title == null || message == null) {
                sendResponse(exchange, 400, "{\"error\":\"Требуются поля presidentUuid, presidentName, title и message\"}");
                return;
            }
            if (!RoleManager.isPresident(UUID.fromString(presidentUuid))) {
                sendResponse(exchange, 403, FORBIDDEN);
                return;
            }

            GovernmentDataManager.Notification notification =
                    GovernmentDataManager.createNotification(title, message, presidentName);
            NotificationManager.notifyImportant(title, message, presidentName);
            sendResponse(exchange, 200, GSON.toJson(notification));
        }
    }

    /**
     * GET
     * Все уведомления
     */
    public static class GetNotificationsHandler extends GovernmentHandler {
        public GetNotificationsHandler() {
            super("GET", "getting notifications");
        }

        @Override
        void process(HttpExchange exchange) throws IOException {
            sendResponse(exchange, 200, GSON.toJson(GovernmentDataManager.getNotifications()));
        }
    }

    // ==================== Игроки ====================

    /**
     * POST {presidentUuid, presidentName, playerUuid, playerName, note?}
     * Регистрация игрока (только президент); уже зарегистрированный возвращается как есть
     */
    public static class AddPlayerHandler extends GovernmentHandler {
        public AddPlayerHandler() {
            super("POST", "adding player");
        }

        @Override
        void process(HttpExchange exchange) throws IOException {
            JsonObject json = readJson(exchange);
            String presidentUuid = field(json, "presidentUuid");
            String presidentName = field(json, "presidentName");
            String playerUuid = field(json, "playerUuid");
            String playerName = field(json, "playerName");
            if (presidentUuid == null || presidentName == null || playerUuid == null || playerName == null) {
                sendResponse(exchange, 400, "{\"error\":\"Требуются поля presidentUuid, presidentName, playerUuid и playerName\"}");
                return;
            }
            if (!RoleManager.isPresident(UUID.fromString(presidentUuid))) {
                sendResponse(exchange, 403, FORBIDDEN);
                return;
            }

            String note = field(json, "note");
            GovernmentDataManager.PlayerRecord player = GovernmentDataManager.addPlayer(
                    UUID.fromString(playerUuid), playerName, presidentName, note != null ? note : "");
            sendResponse(exchange, 200, GSON.toJson(player));
        }
    }

    /**
     * GET ?presidentUuid={uuid}
     * Все зарегистрированные игроки (только президент)
     */
    public static class GetPlayersHandler extends GovernmentHandler {
        public GetPlayersHandler() {
            super("GET", "getting players");
        }

        @Override
        void process(HttpExchange exchange) throws IOException {
            Map<String, String> query = queryParams(exchange);
            if (!query.containsKey("presidentUuid")) {
                sendResponse(exchange, 400, "{\"error\":\"Требуется параметр presidentUuid\"}");
                return;
            }
            if (!RoleManager.isPresident(UUID.fromString(query.get("presidentUuid")))) {
                sendResponse(exchange, 403, FORBIDDEN);
                return;
            }
            sendResponse(exchange, 200, GSON.toJson(GovernmentDataManager.getPlayers()));
        }
    }

    // ==================== Роли ====================

    /**
     * POST {presidentUuid, playerUuid, role: media|banker, action: add|remove}
     * Выдача и снятие ролей президентом (роль president - только командой с уровнем 4)
     */
    public static class ManageRoleHandler extends GovernmentHandler {
        public ManageRoleHandler() {
            super("POST", "managing role");
        }

        @Override
        void process(HttpExchange exchange) throws IOException {
            JsonObject json = readJson(exchange);
            String presidentUuid = field(json, "presidentUuid");
            String playerUuid = field(json, "playerUuid");
            String roleId = field(json, "role");
            String action = field(json, "action");
            if (presidentUuid == null || playerUuid == null || roleId == null || action == null) {
                sendResponse(exchange, 400, "{\"error\":\"Требуются поля presidentUuid, playerUuid, role и action\"}");
                return;
            }
            RoleManager.Role role = RoleManager.Role.fromId(roleId);
            if (role == null || !("add".equals(action) || "remove".equals(action))) {
                sendResponse(exchange, 400, "{\"error\":\"Неизвестная роль или действие\"}");
                return;
            }
            if (!RoleManager.isPresident(UUID.fromString(presidentUuid)) || role == RoleManager.Role.PRESIDENT) {
                sendResponse(exchange, 403, FORBIDDEN);
                return;
            }

            UUID target = UUID.fromString(playerUuid);
            if ("add".equals(action)) {
                RoleManager.addRole(target, role);
            } else {
                RoleManager.removeRole(target, role);
            }

            LOGGER.info("Role " + roleId + " " + action + " for " + target);
            sendResponse(exchange, 200, GSON.toJson(rolesOf(target)));
        }
    }

    /**
     * GET ?uuid={uuid}
     * Роли игрока
     */
    public static class GetRoleHandler extends GovernmentHandler {
        public GetRoleHandler() {
            super("GET", "getting role");
        }

        @Override
        void process(HttpExchange exchange) throws IOException {
            Map<String, String> query = queryParams(exchange);
            if (!query.containsKey("uuid")) {
                sendResponse(exchange, 400, "{\"error\":\"Требуется параметр uuid\"}");
                return;
            }
            sendResponse(exchange, 200, GSON.toJson(rolesOf(UUID.fromString(query.get("uuid")))));
        }
    }

    // ==================== Вспомогательные методы ====================

    private static JsonObject rolesOf(UUID playerUuid) {
        JsonObject response = new JsonObject();
        response.addProperty("uuid", playerUuid.toString());
        response.add("roles", GSON.toJsonTree(RoleManager.getRoles(playerUuid)));
        response.addProperty("isPresident", RoleManager.isPresident(playerUuid));
        response.addProperty("isMedia", RoleManager.isMedia(playerUuid));
        response.addProperty("isBanker", RoleManager.isBanker(playerUuid));
        return response;
    }

    private static String field(JsonObject json, String name) {
        JsonElement element = json.get(name);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        String value = element.getAsString().trim();
        return value.isEmpty() ? null : value;
    }

    private static Map<String, String> queryParams(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String param : query.split("&")) {
                String[] pair = param.split("=", 2);
                if (pair.length == 2 && !pair[1].isEmpty()) {
                    params.put(pair[0], URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static JsonObject readJson(HttpExchange exchange) throws IOException {
        JsonObject json = GSON.fromJson(readBody(exchange), JsonObject.class);
        return json != null ? json : new JsonObject();
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        Scanner scanner = new Scanner(exchange.getRequestBody(), StandardCharsets.UTF_8).useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    private static void sendResponse(HttpExchange exchange, int statusCode, String response) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.getResponseHeaders().set("Access-Control-Allow-Origin", "*");

        byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(statusCode, bytes.length);

        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
