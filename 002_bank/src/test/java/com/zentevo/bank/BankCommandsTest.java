/*
 * Runs the bank's in-game commands, its map-save payment and its data files through one Host,
 * started in a shared temporary folder before all tests and stopped after them. Commands go
 * through host.console or through host.command for a joined player. Each test then checks the
 * reply text and reads BankDataManager, RoleManager or the files directly. Balances and roles live
 * in static managers that outlast a single test, so each test joins players with names no other
 * test uses. The restart test swaps the shared host field, so any test that runs after it uses the
 * restarted host.
 */
package com.zentevo.bank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentevo.bank.data.BankDataManager;
import com.zentevo.bank.data.RoleManager;
import com.zentevo.bank.network.NetworkHandler;
import image2map.PreviewGui;
import image2map.PreviewScreenHandler;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/** The bank's commands, the map payment and persistence, through ZenteVoBank as the host starts it. */
class BankCommandsTest {
    /**
     * Static, so one folder serves every test; the host writes zentevo-bank under it, and the map
     * test adds config/map_price.json there too.
     */
    @TempDir
    static Path runDir;
    /**
     * Not final: the restart test stops this host and assigns a new one, and stop() then closes
     * whichever host is current.
     */
    static Host host;

    @BeforeAll
    static void start() {
        host = Host.start(runDir);
    }

    @AfterAll
    static void stop() {
        host.stop();
    }

    @Test
    void startMakesTheDataFolderAndDataSurviveARestart() {
        class_3222 player = host.join("Restarter");
        // This deposit creates the data folder and exactly one transaction, and both are checked
        // after the restart.
        host.console("bank deposit Restarter 40");
        assertTrue(Files.isDirectory(runDir.resolve("zentevo-bank")));
        // Once stopped, balances.json must exist, and a host started again on the same folder has
        // to give back the 40 and the single record for the same method_5667() value.
        host.stop();
        assertTrue(Files.exists(runDir.resolve("zentevo-bank/balances.json")));
        host = Host.start(runDir);
        assertEquals(40, BankDataManager.getBalance(player.method_5667()));
        // Exactly one record means the reload kept the deposit without duplicating it.
        assertEquals(1, BankDataManager.getPlayerTransactions(player.method_5667(), 10).size());
    }

    @Test
    void ownBalanceIsOpenToAllButAnotherPlayersNeedsOpOrBanker() {
        class_3222 alice = host.join("Alice");
        host.join("Bob");
        host.console("bank deposit Bob 7");
        // A player's own balance needs no role; Alice has had nothing deposited, so it reads 0.
        assertTrue(host.command(alice, "/bank balance").contains("Ваш баланс: §e0"));
        // Without op or banker, asking for Bob's balance must not reveal his 7.
        assertFalse(host.command(alice, "/bank balance Bob").contains("§e7"));
        // The console makes Alice president first, because only a president can then give her
        // banker; the next check needs both steps.
        host.console("gov role add Alice president");
        host.command(alice, "/gov role add Alice banker");
        assertTrue(host.command(alice, "/bank balance Bob").contains("Баланс игрока §eBob§6: §e7"));
        // Either the English argument error or the bank's own Russian reply passes; the command is
        // sent twice to test each wording.
        assertTrue(host.console("bank balance Nobody").contains("No player was found")
                || host.console("bank balance Nobody").contains("Игрок не найден"));
    }

    @Test
    void depositAndWithdrawMoveMoneyAndSyncTheClient() throws Exception {
        class_3222 carol = host.join("Carol");
        // 30 in and 12 out leaves 18, which both the manager and the saved JSON must show.
        assertTrue(host.console("bank deposit Carol 30").contains("Добавлено §e30"));
        assertTrue(host.console("bank withdraw Carol 12").contains("Снято §e12"));
        assertEquals(18, BankDataManager.getBalance(carol.method_5667()));
        assertTrue(Files.readString(runDir.resolve("zentevo-bank/balances.json")).contains("\"" + carol.method_5667() + "\": 18"));
        // 19 exceeds 18, so the withdrawal is refused and the balance stays 18.
        assertTrue(host.console("bank withdraw Carol 19").contains("Недостаточно средств"));
        // The amount argument has a minimum of 1, so 0 fails while the line is parsed, before the
        // bank code runs.
        assertTrue(host.console("bank deposit Carol 0").contains("Integer must not be less than 1"));
        assertEquals(18, BankDataManager.getBalance(carol.method_5667()));
        // receivedPayloads keeps what was sent to Carol, and the newest entry must be a balance
        // sync carrying the unchanged 18.
        var last = carol.receivedPayloads.get(carol.receivedPayloads.size() - 1);
        assertEquals(new NetworkHandler.BalanceSyncPayload(18), last);
        // Op level 1 is not enough to deposit: the reply lacks the success text and the balance
        // stays 18.
        host.op("Carol", 1);
        assertFalse(host.command(carol, "/bank deposit Carol 100").contains("Добавлено"));
        assertEquals(18, BankDataManager.getBalance(carol.method_5667()));
    }

    @Test
    void historyShowsTheLastTenAndTransactionsTheLastTwenty() {
        class_3222 dave = host.join("Dave");
        // Deposits of 1 to 12 give Dave twelve records, more than the history shows.
        for (int i = 1; i <= 12; i++) {
            host.console("bank deposit Dave " + i);
        }
        List<String> history = List.of(host.command(dave, "/bank history").split("\n"));
        // One header line plus ten entries makes 11 lines, newest first, so the line right after
        // the header is the +12 deposit.
        assertEquals(11, history.size());
        assertTrue(history.get(1).contains("+12"));
        // From the console the list is a header plus twenty entries, 21 lines; a plain player gets
        // no such list.
        assertEquals(21, host.console("bank transactions").split("\n").length);
        assertFalse(host.command(dave, "/bank transactions").contains("Последние 20"));
    }

    @Test
    void backupCopiesTheDataFilesAndKeepsTheNewest48OfEach() throws Exception {
        host.join("Erin");
        host.console("bank deposit Erin 5");
        File backups = runDir.resolve("zentevo-bank/backups").toFile();
        // Fifty old balances backups get rising modification times, 1_000_000 + i ms, so file 00
        // is the oldest and 49 the newest.
        for (int i = 0; i < 50; i++) {
            File old = new File(backups, "balances_2020-01-01_00-%02d.json".formatted(i));
            Files.writeString(old.toPath(), "{}");
            old.setLastModified(1_000_000L + i);
        }
        // The command adds one balances and one transactions backup. That makes 51 balances files,
        // and trimming to 48 by modification time removes the three oldest, 00 to 02, while 49
        // stays.
        assertTrue(host.console("bank backup").contains("Резервная копия успешно создана"));
        assertEquals(48, backups.list((dir, name) -> name.startsWith("balances_")).length);
        assertEquals(1, backups.list((dir, name) -> name.startsWith("transactions_")).length);
        assertTrue(new File(backups, "balances_2020-01-01_00-49.json").exists());
        assertFalse(new File(backups, "balances_2020-01-01_00-02.json").exists());
        // Op level 2 is still not enough for backup: the reply lacks the start text.
        host.op("Erin", 2);
        assertFalse(host.command(host.server().method_3760().method_14566("Erin"), "/bank backup").contains("Создание"));
    }

    @Test
    void govRoleAddsRemovesAndListsRolesGivenOnlyByAPresident() {
        class_3222 hank = host.join("Hank");
        class_3222 ivy = host.join("Ivy");
        // Ivy holds no role, so her attempts to give herself media and banker change nothing.
        host.command(ivy, "/gov role add Ivy media");
        host.command(ivy, "/gov role add Ivy banker");
        assertTrue(RoleManager.getRoles(ivy.method_5667()).isEmpty());
        // Only the console can make Hank president; he then gives and removes media, and the list
        // shows the role by its display name.
        assertTrue(host.console("gov role add Hank president").contains("получил роль §eПрезидент"));
        assertTrue(host.command(hank, "/gov role add Ivy media").contains("§eIvy §aполучил роль §eСМИ"));
        assertTrue(host.command(hank, "/gov role list").contains("§eIvy§7: §fСМИ"));
        assertTrue(host.command(hank, "/gov role remove Ivy media").contains("потерял роль §eСМИ"));
        assertFalse(RoleManager.isMedia(ivy.method_5667()));
    }

    @Test
    void imageMapCreateIsDisabled() {
        class_3222 frank = host.join("Frank");
        assertTrue(host.command(frank, "/image2map create").contains("отключена"));
    }

    @Test
    void savingAMapPreviewPaysTheGovernmentOrIsCancelled() throws Exception {
        class_3222 gina = host.join("Gina");
        host.console("bank deposit Gina 10");
        int government = BankDataManager.getGovernmentBalance();
        // A 300 by 200 preview is put in field_7512, which /save acts on.
        gina.field_7512 = new PreviewScreenHandler(new PreviewGui(300, 200));
        // The default price leaves Gina 2 short of the cost. That cost is 12, since the same
        // preview costs 6 at 1 per map, so nothing is taken.
        assertTrue(host.command(gina, "/save").contains("Не хватает: §c2"));
        assertEquals(10, BankDataManager.getBalance(gina.method_5667()));
        // The new price file is used by the very next /save without a restart.
        Files.writeString(runDir.resolve("config/map_price.json"), "{\"price_per_map\": 1}");
        // 6 at 1 each: 10 − 6 leaves 4, and the government balance grows by exactly 6.
        assertTrue(host.command(gina, "/save").contains("Списано §e6"));
        assertEquals(4, BankDataManager.getBalance(gina.method_5667()));
        assertEquals(government + 6, BankDataManager.getGovernmentBalance());
        // With no preview open, /save takes nothing and the balance stays 4.
        gina.field_7512 = null;
        host.command(gina, "/save");
        assertEquals(4, BankDataManager.getBalance(gina.method_5667()));
    }
}
