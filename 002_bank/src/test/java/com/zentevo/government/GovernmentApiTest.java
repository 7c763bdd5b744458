/*
 * Exercises the bank and government HTTP endpoints on localhost:8228, with a fresh Host in its own
 * temporary folder for each test and Pres made president from the console first. Requests carry
 * JSON bodies built from key and value pairs. send finds the acting user's UUID in the path or
 * body and attaches a Bearer session from VerificationCodeManager, while sendAs lets a test send
 * someone else's token or none. Player UUIDs are computed from names, so requests can name players
 * who never joined. Responses are checked by ok and okArray for a 200 JSON reply, and by
 * assertError for a status plus error text.
 */
package com.zentevo.government;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zentevo.bank.data.VerificationCodeManager;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/**
 * The government API (/api/government/...) through the HTTP server that ZenteVoBank starts.
 * Static managers keep state within the JVM, so every test uses its own player names.
 */
class GovernmentApiTest {
    /**
     * Every request goes to this fixed port, where the host started in start() must be listening.
     */
    private static final String API = "http://localhost:8228/api/";
    private static final HttpClient HTTP = HttpClient.newHttpClient();
    private static final Gson GSON = new Gson();
    /**
     * Matches one of these key names, then a run of non-word characters and a 36-character
     * lowercase hex-and-dash UUID. In "presidentUuid":"…" the quote, colon and quote form that
     * run, and in a query it is the =.
     */
    private static final Pattern ACTOR = Pattern.compile("(?:presidentUuid|mediaUuid|playerUuid|uuid)\\W+([0-9a-f-]{36})");

    /**
     * A new folder per test, so each host's files start empty even though manager state is shared
     * within the JVM.
     */
    @TempDir
    Path dir;
    private Host host;
    /**
     * Pres's computed UUID, used as the acting president in most requests.
     */
    private String president;

    @BeforeEach
    void start() {
        host = Host.start(dir);
        host.join("Pres");
        // The console grants president so that requests naming this UUID pass the role checks.
        host.console("gov role add Pres president");
        president = uuid("Pres");
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    @Test
    void votingTakesOneVotePerPlayerForAListedOptionWhileOpen() throws Exception {
        String voter = uuid("Voter1");
        // The reply's id addresses the voting later; a non-president gets 403.
        String id = ok(createVoting(president, "Новый закон", 24)).get("id").getAsString();
        assertEquals(403, createVoting(voter, "Чужое голосование", 24).statusCode());

        // One vote per player: a second vote is refused whatever the option, an option other than
        // За or Против is refused, and an unknown id gives 404.
        ok(post("government/voting/vote", "votingId", id, "playerUuid", voter, "option", "За"));
        assertError(400, "Вы уже проголосовали", post("government/voting/vote", "votingId", id, "playerUuid", voter, "option", "Против"));
        assertError(400, "Такого варианта нет", post("government/voting/vote", "votingId", id, "playerUuid", uuid("Voter2"), "option", "Может быть"));
        assertError(404, "Голосование не найдено", post("government/voting/vote", "votingId", "nope", "playerUuid", voter, "option", "За"));
        // A duration of 0 hours makes the voting already closed, so votes on it are refused.
        String closed = ok(createVoting(president, "Закрытое", 0)).get("id").getAsString();
        assertError(400, "Голосование завершено", post("government/voting/vote", "votingId", closed, "playerUuid", voter, "option", "За"));

        // The listing names the creator by presidentName and maps each voter's UUID to the chosen
        // option.
        JsonObject listed = find(okArray(get("government/votings")), "id", id);
        assertEquals("Pres", listed.get("createdBy").getAsString());
        assertEquals("За", listed.getAsJsonObject("votes").get(voter).getAsString());
    }

    @Test
    void postsArePublishedByMediaOnly() throws Exception {
        String reporter = uuid("Reporter2");
        // The president gives Reporter2 media; Pres himself holds only president and so cannot
        // publish.
        ok(post("government/role/manage", "presidentUuid", president, "playerUuid", reporter, "role", "media", "action", "add"));

        ok(post("government/post/create", "mediaUuid", reporter, "mediaName", "Reporter2", "title", "Новости", "content", "Текст"));
        assertEquals(403, post("government/post/create", "mediaUuid", president, "mediaName", "Pres",
                "title", "Слух", "content", "Текст").statusCode());
        // The post's author is the mediaName sent with it.
        assertEquals("Reporter2", find(okArray(get("government/posts")), "title", "Новости").get("author").getAsString());
    }

    @Test
    void fineIsIssuedByPresidentAndPaidOnceByThePlayerIntoGovernmentAccount() throws Exception {
        String debtor = uuid("Debtor3");
        // The account exists but is empty, so paying the fine fails before the deposit.
        ok(post("bank/account/create", "playerUuid", debtor, "playerName", "Debtor3"));
        // Asked by the president, this returns the government balance, used as the baseline for
        // the fine payment.
        int govBefore = ok(post("bank/account/government", "presidentUuid", president, "presidentName", "Pres")).get("balance").getAsInt();

        String fineId = ok(createFine(president, debtor, 30)).get("id").getAsString();
        // Only a president may fine, even someone fining themselves.
        assertEquals(403, createFine(debtor, debtor, 5).statusCode());
        assertError(400, "Недостаточно средств", post("government/fine/pay", "fineId", fineId, "playerUuid", debtor));

        host.join("Debtor3");
        // The debtor must join so that the console can name him; 50 covers the 30 fine.
        host.console("bank deposit Debtor3 50");
        // Only the fined player may pay, so the president gets 403 even with a valid token.
        assertEquals(403, post("government/fine/pay", "fineId", fineId, "playerUuid", president).statusCode());
        assertTrue(ok(post("government/fine/pay", "fineId", fineId, "playerUuid", debtor)).get("paid").getAsBoolean());
        assertError(400, "Штраф уже оплачен", post("government/fine/pay", "fineId", fineId, "playerUuid", debtor));
        assertError(404, "Штраф не найден", post("government/fine/pay", "fineId", "nope", "playerUuid", debtor));

        // 50 − 30 leaves 20, and the government account grows by exactly 30.
        assertEquals(20, ok(get("bank/balance?uuid=" + debtor)).get("balance").getAsInt());
        assertEquals(govBefore + 30, ok(get("bank/account/government?uuid=" + president)).get("balance").getAsInt());
        // The fine appears in the player's view, with the player's name, and in the president's
        // view, which a non-president may not use.
        assertEquals("Debtor3", find(okArray(get("government/fines?playerUuid=" + debtor)), "id", fineId).get("playerName").getAsString());
        find(okArray(get("government/fines?presidentUuid=" + president)), "id", fineId);
        assertEquals(403, get("government/fines?presidentUuid=" + debtor).statusCode());

        // Deletion uses DELETE with query parameters and works on a paid fine. A second delete
        // then gives 404 and the player's list is empty.
        assertEquals(403, send("DELETE", "government/fine/delete?presidentUuid=" + debtor + "&fineId=" + fineId, null).statusCode());
        ok(send("DELETE", "government/fine/delete?presidentUuid=" + president + "&fineId=" + fineId, null));
        assertError(404, "Штраф не найден", send("DELETE", "government/fine/delete?presidentUuid=" + president + "&fineId=" + fineId, null));
        assertEquals(0, okArray(get("government/fines?playerUuid=" + debtor)).size());
    }

    @Test
    void notificationsAreCreatedByPresidentAndListed() throws Exception {
        ok(createNotification(president, "Внимание"));
        assertEquals(403, createNotification(uuid("Citizen5"), "Фейк").statusCode());
        // createdBy is the presidentName sent with the notification.
        assertEquals("Pres", find(okArray(get("government/notifications")), "title", "Внимание").get("createdBy").getAsString());
    }

    @Test
    void accountCreationAndPresidentRegisterPlayers() throws Exception {
        String newbie = uuid("Newbie6");
        String guest = uuid("Guest6");
        // Self-registration adds the player with addedBy SYSTEM and a fixed note, while player/add
        // records the president's name and note.
        ok(post("bank/account/create", "playerUuid", newbie, "playerName", "Newbie6"));
        ok(post("government/player/add", "presidentUuid", president, "presidentName", "Pres",
                "playerUuid", guest, "playerName", "Guest6", "note", "Гость"));
        // A player without president can neither add players nor read the list.
        assertEquals(403, post("government/player/add", "presidentUuid", newbie, "presidentName", "Newbie6",
                "playerUuid", newbie, "playerName", "Newbie6").statusCode());

        JsonArray players = okArray(get("government/players?presidentUuid=" + president));
        JsonObject registered = find(players, "uuid", newbie);
        assertEquals("SYSTEM", registered.get("addedBy").getAsString());
        assertEquals("Зарегистрирован на сайте", registered.get("note").getAsString());
        assertEquals("Pres", find(players, "uuid", guest).get("addedBy").getAsString());
        assertEquals(403, get("government/players?presidentUuid=" + newbie).statusCode());
    }

    @Test
    void presidentManagesMediaAndBankerRoles() throws Exception {
        String teller = uuid("Teller7");
        // After add, isBanker is true and banker is the first entry in roles.
        ok(post("government/role/manage", "presidentUuid", president, "playerUuid", teller, "role", "banker", "action", "add"));
        JsonObject roles = ok(get("government/role?uuid=" + teller));
        assertTrue(roles.get("isBanker").getAsBoolean());
        assertEquals("banker", roles.getAsJsonArray("roles").get(0).getAsString());

        ok(post("government/role/manage", "presidentUuid", president, "playerUuid", teller, "role", "banker", "action", "remove"));
        assertFalse(ok(get("government/role?uuid=" + teller)).get("isBanker").getAsBoolean());

        // president cannot be granted through the API, a non-president cannot grant any role, and
        // an unknown role name gives 400; none of these left media set.
        assertEquals(403, post("government/role/manage", "presidentUuid", president, "playerUuid", teller,
                "role", "president", "action", "add").statusCode());
        assertEquals(403, post("government/role/manage", "presidentUuid", teller, "playerUuid", teller,
                "role", "media", "action", "add").statusCode());
        assertEquals(400, post("government/role/manage", "presidentUuid", president, "playerUuid", teller,
                "role", "king", "action", "add").statusCode());
        assertFalse(ok(get("government/role?uuid=" + teller)).get("isMedia").getAsBoolean());
    }

    /** A second world's data, still in memory, must not outlive loading the first world's files again. */
    @Test
    void governmentDataSurvivesRestart() throws Exception {
        // Saved8's data goes into dir, and Other8's into dir/other by a second host, before a
        // third host reopens dir.
        fillAllFiles("Saved8");
        host.stop();
        host = Host.start(dir.resolve("other"));
        fillAllFiles("Other8");
        host.stop();

        host = Host.start(dir);
        // All five kinds must list Saved8's items and none of Other8's (see assertListed).
        assertListed("Saved8", true);
        assertListed("Other8", false);
    }

    @Test
    void bankBackupCopiesTheFiveGovernmentFiles() throws Exception {
        fillAllFiles("Backup9");
        host.console("bank backup");

        // Backups are looked for in zentevo-bank/backups under the folder method_3831() gives. The
        // folder is fresh per test, so each of the five files must have exactly one gov_<name>_
        // copy.
        File backups = host.server().method_3831().resolve("zentevo-bank").resolve("backups").toFile();
        for (String name : List.of("votings", "posts", "fines", "notifications", "players")) {
            String[] copies = backups.list((d, file) -> file.startsWith("gov_" + name + "_") && file.endsWith(".json"));
            assertTrue(copies != null && copies.length == 1, "backup of " + name);
        }
    }

    @Test
    void everyActionNeedsTheTokenOfTheUserItNames() throws Exception {
        String citizen = uuid("Citizen10");
        String fineId = ok(createFine(president, citizen, 5)).get("id").getAsString();
        String votingId = ok(createVoting(president, "Чей голос", 24)).get("id").getAsString();
        ok(post("government/role/manage", "presidentUuid", president, "playerUuid", citizen, "role", "media", "action", "add"));

        // Each request below carries the token of someone other than the user its body or query
        // names, so the server must compare the token's user with that field.
        assertEquals(403, sendAs(citizen, "POST", "government/voting/create", json("presidentUuid", president, "presidentName", "Pres",
                "title", "Подделка", "options", List.of("За"), "durationHours", 1)).statusCode());
        assertEquals(403, sendAs(citizen, "POST", "government/voting/vote", json("votingId", votingId, "playerUuid", president, "option", "За")).statusCode());
        assertEquals(403, sendAs(president, "POST", "government/post/create", json("mediaUuid", citizen, "mediaName", "X", "title", "T", "content", "C")).statusCode());
        assertEquals(403, sendAs(citizen, "POST", "government/fine/create", json("presidentUuid", president, "presidentName", "Pres",
                "playerUuid", president, "amount", 1, "reason", "R")).statusCode());
        // Paying needs the fined player's own token; the president's is not enough.
        assertEquals(403, sendAs(president, "POST", "government/fine/pay", json("fineId", fineId, "playerUuid", citizen)).statusCode());
        assertEquals(403, sendAs(citizen, "DELETE", "government/fine/delete?presidentUuid=" + president + "&fineId=" + fineId, null).statusCode());
        assertEquals(403, sendAs(president, "GET", "government/fines?playerUuid=" + citizen, null).statusCode());
        assertEquals(403, sendAs(citizen, "GET", "government/fines?presidentUuid=" + president, null).statusCode());
        assertEquals(403, sendAs(citizen, "POST", "government/notification/create", json("presidentUuid", president, "presidentName", "Pres",
                "title", "T", "message", "M")).statusCode());
        assertEquals(403, sendAs(citizen, "POST", "government/player/add", json("presidentUuid", president, "presidentName", "Pres",
                "playerUuid", citizen, "playerName", "C")).statusCode());
        // A request with no token is refused as well.
        assertEquals(403, sendAs(null, "GET", "government/players?presidentUuid=" + president, null).statusCode());
        assertEquals(403, sendAs(citizen, "POST", "government/role/manage", json("presidentUuid", president, "playerUuid", citizen,
                "role", "banker", "action", "add")).statusCode());
        // The refused requests must not have taken effect: no banker role and no forged voting.
        assertFalse(ok(get("government/role?uuid=" + citizen)).get("isBanker").getAsBoolean());
        assertFalse(okArray(get("government/votings")).toString().contains("Подделка"));
    }

    @Test
    void wrongMethodAndMissingInputAreRefused() throws Exception {
        // A wrong HTTP method gives 405 even with a valid body, as with POST to fine/delete.
        assertEquals(405, get("government/voting/create").statusCode());
        assertEquals(405, post("government/votings").statusCode());
        assertEquals(405, post("government/fine/delete", "presidentUuid", president, "fineId", "x").statusCode());

        // A missing message field, or a missing query parameter such as fineId, gives 400.
        assertEquals(400, post("government/notification/create", "presidentUuid", president, "presidentName", "Pres",
                "title", "Без текста").statusCode());
        assertEquals(400, get("government/role").statusCode());
        assertEquals(400, get("government/fines").statusCode());
        assertEquals(400, get("government/players").statusCode());
        assertEquals(400, send("DELETE", "government/fine/delete?presidentUuid=" + president, null).statusCode());
    }

    // ==================== helpers ====================

    private void fillAllFiles(String player) throws Exception {
        // Writes one item of each kind for the player: an account (the player list), a fine, a
        // voting, a post by a fresh media reporter and a notification, each titled with the name
        // so that assertListed can find it.
        ok(post("bank/account/create", "playerUuid", uuid(player), "playerName", player));
        ok(createFine(president, uuid(player), 5));
        ok(createVoting(president, "Закон " + player, 24));
        String reporter = uuid("Media" + player);
        ok(post("government/role/manage", "presidentUuid", president, "playerUuid", reporter, "role", "media", "action", "add"));
        ok(post("government/post/create", "mediaUuid", reporter, "mediaName", "Media", "title", "Пост " + player, "content", "..."));
        ok(createNotification(president, "Важно " + player));
    }

    private void assertListed(String player, boolean listed) throws Exception {
        // Every kind must be present, or every kind absent. Fines are matched by their fixed
        // reason within this player's fines, and players by UUID in the president's list.
        assertEquals(listed, has(okArray(get("government/votings")), "title", "Закон " + player));
        assertEquals(listed, has(okArray(get("government/posts")), "title", "Пост " + player));
        assertEquals(listed, has(okArray(get("government/notifications")), "title", "Важно " + player));
        assertEquals(listed, has(okArray(get("government/fines?playerUuid=" + uuid(player))), "reason", "Нарушение"));
        assertEquals(listed, has(okArray(get("government/players?presidentUuid=" + president)), "uuid", uuid(player)));
    }

    private HttpResponse<String> createVoting(String by, String title, int durationHours) throws Exception {
        // The voting test relies on these two options.
        return post("government/voting/create", "presidentUuid", by, "presidentName", "Pres", "title", title,
                "description", "Описание", "options", List.of("За", "Против"), "durationHours", durationHours);
    }

    private HttpResponse<String> createFine(String by, String player, int amount) throws Exception {
        // The reason is always Нарушение, which assertListed matches.
        return post("government/fine/create", "presidentUuid", by, "presidentName", "Pres",
                "playerUuid", player, "amount", amount, "reason", "Нарушение");
    }

    private HttpResponse<String> createNotification(String by, String title) throws Exception {
        return post("government/notification/create", "presidentUuid", by, "presidentName", "Pres",
                "title", title, "message", "Сообщение");
    }

    private static String uuid(String name) {
        // A name-based UUID of "OfflinePlayer:" plus the name, so a name gives the same UUID on
        // every call and every run.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    private static HttpResponse<String> post(String path, Object... keysAndValues) throws Exception {
        return send("POST", path, json(keysAndValues));
    }

    private static String json(Object... keysAndValues) {
        JsonObject json = new JsonObject();
        // Keys sit at even positions and values at odd ones; an odd count fails on the missing
        // last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // toJsonTree turns ints into JSON numbers and Lists into arrays, so options becomes
            // ["За","Против"].
            json.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return GSON.toJson(json);
    }

    private static HttpResponse<String> get(String pathAndQuery) throws Exception {
        return send("GET", pathAndQuery, null);
    }

    /** A request with the session token of the user it names first, as the portal sends it after /api/auth/verify. */
    private static HttpResponse<String> send(String method, String path, String body) throws Exception {
        // A null body turns into the text null here, which cannot match. The earliest match wins:
        // fine/create puts presidentUuid before playerUuid, so the president's token is sent.
        Matcher actor = ACTOR.matcher(path + body);
        // With no match, the request goes out without a token.
        return sendAs(actor.find() ? actor.group(1) : null, method, path, body);
    }

    private static HttpResponse<String> sendAs(String uuid, String method, String path, String body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(API + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (uuid != null) {
            // Each request gets a new session from VerificationCodeManager in the same JVM as the
            // host.
            request.header("Authorization", "Bearer " + VerificationCodeManager.createSession(UUID.fromString(uuid)));
        }
        return HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    private static JsonObject ok(HttpResponse<String> response) {
        // The body is the failure message, so a wrong status shows the server's reply.
        assertEquals(200, response.statusCode(), response.body());
        return JsonParser.parseString(response.body()).getAsJsonObject();
    }

    private static JsonArray okArray(HttpResponse<String> response) {
        assertEquals(200, response.statusCode(), response.body());
        return JsonParser.parseString(response.body()).getAsJsonArray();
    }

    private static void assertError(int status, String error, HttpResponse<String> response) {
        assertEquals(status, response.statusCode(), response.body());
        // Error replies must be JSON objects whose error field equals the given text.
        assertEquals(error, JsonParser.parseString(response.body()).getAsJsonObject().get("error").getAsString());
    }

    private static boolean has(JsonArray array, String key, String value) {
        // An element without the key throws a NullPointerException instead of counting as no
        // match.
        return array.asList().stream().anyMatch(e -> value.equals(e.getAsJsonObject().get(key).getAsString()));
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (value.equals(element.getAsJsonObject().get(key).getAsString())) {
                return element.getAsJsonObject();
            }
        }
        // Fails the test and prints the whole array, so a missing item shows what was listed
        // instead.
        throw new AssertionError(key + "=" + value + " not in " + array);
    }
}
