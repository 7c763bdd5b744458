/*
 * Exercises the bank's HTTP API end to end: Host starts a server in a temporary run directory once
 * for the class, and each test joins players, issues chat or console commands through Host, and
 * sends real HTTP requests to localhost port 8228. The call helpers attach a bearer token made
 * straight from VerificationCodeManager.createSession, so most tests skip the link-code flow that
 * linkCodeVerifiesOnceForItsPlayer covers. All tests share one server and its data, so a player or
 * account created in one test stays visible to the others.
 */
package com.zentevo.bank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zentevo.bank.data.BankDataManager;
import com.zentevo.bank.data.VerificationCodeManager;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/** The account link and the bank's HTTP API, as SERVER_STARTED starts it on port 8228. */
class BankApiTest {
    /**
     * One client reused by all requests across the tests.
     */
    private static final HttpClient HTTP = HttpClient.newHttpClient();
    @TempDir
    static Path runDir;
    static Host host;

    @BeforeAll
    static void start() {
        host = Host.start(runDir);
    }

    @AfterAll
    static void stop() {
        host.stop();
    }

    /**
     * Status plus the body, which send parses as JSON for every status code, error replies
     * included.
     */
    record Reply(int status, JsonElement json) {
    }

    static Reply call(String method, String path, String body) throws Exception {
        return call(null, method, path, body);
    }

    /** A request carrying the session token of the player {@code as} (null: none). */
    static Reply call(class_3222 as, String method, String path, String body) throws Exception {
        // A null body sends no content; the method is passed as given so tests can probe
        // wrong-method replies such as 405.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:8228" + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (as != null) {
            // A fresh session is created for the id that method_5667 returns on every call, so
            // each request carries its own token.
            request.header("Authorization", "Bearer " + VerificationCodeManager.createSession(as.method_5667()));
        }
        return send(request.build());
    }

    static Reply send(HttpRequest request) throws Exception {
        HttpResponse<String> response = HTTP.send(request, HttpResponse.BodyHandlers.ofString());
        return new Reply(response.statusCode(), JsonParser.parseString(response.body()));
    }

    /**
     * Creates or fetches the player's account as that player and returns its number; calling it
     * twice for one player yields the same number, as accountsBalancesAndTransfers checks.
     */
    static String account(class_3222 player) throws Exception {
        String body = "{\"playerUuid\":\"" + player.method_5667() + "\",\"playerName\":\"" + player.method_5477().getString() + "\"}";
        return call(player, "POST", "/api/bank/account/create", body).json().getAsJsonObject().get("accountNumber").getAsString();
    }

    @Test
    void linkCodeVerifiesOnceForItsPlayer() throws Exception {
        class_3222 linker = host.join("Linker");
        // The command's reply holds the code after a formatting prefix; the regex captures the six
        // word characters that follow it.
        Matcher code = Pattern.compile("код для входа: §f(\\w{6})").matcher(host.command(linker, "/account link"));
        assertTrue(code.find());
        String wrongName = "{\"username\":\"Other\",\"code\":\"" + code.group(1) + "\"}";
        // The right code under another username must fail, so a code is bound to the player who
        // asked for it.
        assertEquals(401, call("POST", "/api/auth/verify", wrongName).status());
        String body = "{\"username\":\"Linker\",\"code\":\"" + code.group(1) + "\"}";
        Reply reply = call("POST", "/api/auth/verify", body);
        assertEquals(200, reply.status());
        assertEquals(linker.method_5667().toString(), reply.json().getAsJsonObject().get("uuid").getAsString());
        String token = reply.json().getAsJsonObject().get("token").getAsString();
        // The token from verify is used directly, showing the link flow alone yields a working
        // session.
        HttpRequest balance = HttpRequest.newBuilder(URI.create("http://localhost:8228/api/bank/balance?uuid=" + linker.method_5667()))
                .header("Authorization", "Bearer " + token).build();
        assertEquals(200, send(balance).status());
        // Replaying the same code after success gets 401: a code verifies once.
        assertEquals(401, call("POST", "/api/auth/verify", body).status());
        assertEquals(405, call("GET", "/api/auth/verify", null).status());
        // From the console there is no player to bind, so the command answers with a refusal text
        // instead of a code.
        assertTrue(host.console("account link").contains("только игрок"));
    }

    @Test
    void expiredLinkCodeIsRefused() throws Exception {
        // The private static codes map is opened by reflection so a code can be planted without
        // waiting for one to age out.
        Field field = VerificationCodeManager.class.getDeclaredField("codes");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, VerificationCodeManager.CodeData> codes = (Map<String, VerificationCodeManager.CodeData>) field.get(null);
        // The planted CodeData's time value is one millisecond in the past, and verify must then
        // refuse it with 401.
        codes.put("OLD123", new VerificationCodeManager.CodeData(UUID.randomUUID(), "Late", System.currentTimeMillis() - 1));
        assertEquals(401, call("POST", "/api/auth/verify", "{\"username\":\"Late\",\"code\":\"OLD123\"}").status());
    }

    @Test
    void accountsBalancesAndTransfers() throws Exception {
        class_3222 payer = host.join("Payer");
        class_3222 payee = host.join("Payee");
        String payerAccount = account(payer);
        String payeeAccount = account(payee);
        // A second create for the same player returns the existing number instead of opening a new
        // account.
        assertEquals(payerAccount, account(payer));
        // A token for payee cannot create an account under payer's UUID.
        assertEquals(403, call(payee, "POST", "/api/bank/account/create", "{\"playerUuid\":\"" + payer.method_5667() + "\",\"playerName\":\"Fake\"}").status());
        // Payer starts at 50 from this console deposit, which is also the single transaction the
        // history check below counts.
        host.console("bank deposit Payer 50");

        assertEquals(50, call(payer, "GET", "/api/bank/balance?accountNumber=" + payerAccount, null).json().getAsJsonObject().get("balance").getAsInt());
        assertEquals(403, call(payee, "GET", "/api/bank/balance?accountNumber=" + payerAccount, null).status());
        // Without a token even a lookup by the owner's uuid is refused.
        assertEquals(403, call("GET", "/api/bank/balance?uuid=" + payer.method_5667(), null).status());
        assertEquals(1, call(payer, "GET", "/api/bank/transactions?uuid=" + payer.method_5667(), null).json().getAsJsonObject()
                .getAsJsonArray("transactions").size());
        assertEquals(403, call(payee, "GET", "/api/bank/transactions?uuid=" + payer.method_5667(), null).status());
        // Looking up another player's account by name is allowed, but the reply must not reveal
        // its balance.
        var found = call(payee, "GET", "/api/bank/account?playerName=Payer", null).json().getAsJsonObject();
        assertEquals(payerAccount, found.get("accountNumber").getAsString());
        assertFalse(found.has("balance"));
        assertEquals(404, call("GET", "/api/bank/account?accountNumber=9999", null).status());
        assertEquals(400, call("GET", "/api/bank/account", null).status());
        assertEquals(400, call("GET", "/api/bank/balance", null).status());
        assertEquals(405, call("POST", "/api/bank/balance", "{}").status());

        // Sends from payer's account number to payee's UUID; %d is filled with each attempt's
        // amount.
        String transfer = "{\"fromType\":\"account\",\"from\":\"" + payerAccount + "\",\"toType\":\"uuid\",\"to\":\"" + payee.method_5667() + "\",\"amount\":%d}";
        // Only the source account's owner may transfer: payee's token and no token both get 403.
        assertEquals(403, call(payee, "POST", "/api/bank/transfer", transfer.formatted(20)).status());
        assertEquals(403, call("POST", "/api/bank/transfer", transfer.formatted(20)).status());
        assertEquals(200, call(payer, "POST", "/api/bank/transfer", transfer.formatted(20)).status());
        // After the 20 transfer payer holds 30, so 31 exceeds the balance and gets 400; an amount
        // of 0 is refused too.
        assertEquals(400, call(payer, "POST", "/api/bank/transfer", transfer.formatted(31)).status());
        assertEquals(400, call(payer, "POST", "/api/bank/transfer", transfer.formatted(0)).status());
        String toUnknown = "{\"fromType\":\"account\",\"from\":\"" + payerAccount + "\",\"toType\":\"account\",\"to\":\"9999\",\"amount\":1}";
        assertEquals(404, call(payer, "POST", "/api/bank/transfer", toUnknown).status());
        int government = BankDataManager.getGovernmentBalance();
        // The government account 0000 may receive from a player, but the next request shows a
        // player cannot send from it.
        String toGovernment = "{\"fromType\":\"uuid\",\"from\":\"" + payee.method_5667() + "\",\"toType\":\"account\",\"to\":\"0000\",\"amount\":5}";
        assertEquals(200, call(payee, "POST", "/api/bank/transfer", toGovernment).status());
        String fromGovernment = "{\"fromType\":\"account\",\"from\":\"0000\",\"toType\":\"uuid\",\"to\":\"" + payee.method_5667() + "\",\"amount\":5}";
        assertEquals(403, call(payee, "POST", "/api/bank/transfer", fromGovernment).status());
        // Traced: payer 50 − 20 = 30; payee 20 − 5 = 15; the government gained exactly the 5.
        assertEquals(30, BankDataManager.getBalance(payer.method_5667()));
        assertEquals(15, BankDataManager.getBalance(payee.method_5667()));
        assertEquals(government + 5, BankDataManager.getGovernmentBalance());
    }

    @Test
    void bankerOnlyListsAndExchangeRates() throws Exception {
        class_3222 banker = host.join("Banker");
        UUID id = banker.method_5667();
        // Before any role, banker-only endpoints refuse with 403 even when the banker's UUID is in
        // the query.
        assertEquals(403, call("GET", "/api/bank/accounts/all", null).status());
        assertEquals(403, call("GET", "/api/bank/transactions/all?bankerUuid=" + id, null).status());
        String rate = "{\"bankerUuid\":\"" + id + "\",\"bankerName\":\"Banker\",\"fromItem\":\"diamond\",\"fromAmount\":1,\"toItem\":\"emerald\",\"toAmount\":4}";
        assertEquals(403, call(banker, "POST", "/api/bank/exchange/create", rate).status());

        // The console makes Banker president, and as president Banker then grants itself the
        // banker role.
        host.console("gov role add Banker president");
        host.command(banker, "/gov role add Banker banker");
        // The role alone is not enough: a bankerUuid query without a matching bearer token is
        // still refused.
        assertEquals(403, call("GET", "/api/bank/accounts/all?bankerUuid=" + id, null).status());
        assertEquals(403, call("GET", "/api/bank/transactions/all?bankerUuid=" + id, null).status());
        assertEquals(403, call("POST", "/api/bank/exchange/create", rate).status());
        assertEquals(200, call(banker, "GET", "/api/bank/accounts/all?bankerUuid=" + id, null).status());
        assertEquals(200, call(banker, "GET", "/api/bank/transactions/all?bankerUuid=" + id, null).status());
        String rateId = call(banker, "POST", "/api/bank/exchange/create", rate).json().getAsJsonObject().get("id").getAsString();
        // Reading rates needs no token; the count of 1 relies on no other test in this class
        // creating a rate.
        assertEquals(1, call("GET", "/api/bank/exchange/rates", null).json().getAsJsonArray().size());
        String delete = "/api/bank/exchange/delete?bankerUuid=" + id + "&rateId=" + rateId;
        // Delete only answers DELETE: POST gets 405, no token 403, the first authorized delete 200
        // and a repeat 404 because the rate is gone.
        assertEquals(405, call(banker, "POST", delete, "{}").status());
        assertEquals(403, call("DELETE", delete, null).status());
        assertEquals(200, call(banker, "DELETE", delete, null).status());
        assertEquals(404, call(banker, "DELETE", delete, null).status());

        assertEquals(403, call("GET", "/api/bank/account/government?uuid=" + id, null).status());
        String government = "{\"presidentUuid\":\"" + id + "\",\"presidentName\":\"Banker\"}";
        assertEquals(403, call("POST", "/api/bank/account/government", government).status());
        // The government account comes back as 0000, the same number the transfer test sends to.
        assertEquals("0000", call(banker, "POST", "/api/bank/account/government", government).json().getAsJsonObject().get("accountNumber").getAsString());
        assertEquals(200, call(banker, "GET", "/api/bank/account/government?uuid=" + id, null).status());
    }

    @Test
    void serverStatsListOnlinePlayers() throws Exception {
        host.join("Watcher");
        var stats = call("GET", "/api/server/stats", null).json().getAsJsonObject();
        // At least one rather than exactly one, since players joined by other tests share the
        // server.
        assertTrue(stats.get("online").getAsInt() >= 1);
        assertTrue(stats.get("players").toString().contains("\"Watcher\""));
    }
}
