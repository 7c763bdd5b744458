/*
 * Each test starts a fresh Host in its own temporary directory, joins a named player and feeds
 * drugs through consume, which puts one item in the main hand and calls host.use. Time is then
 * advanced relative to the lastDrugUseTime in the player's AddictionData record. The assertions
 * check two things: the server-side PlayerAddiction fields, read directly, and the last
 * WithdrawalSyncPayload the player received. Together these show that the server state and what
 * was sent to the client agree. The last two tests cover the per-world addiction file and a file
 * whose bytes cannot be read.
 */
package com.Veldezo.viperr.addiction;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Veldezo.viperr.data.AddictionData;
import com.Veldezo.viperr.item.ModItems;
import com.Veldezo.viperr.network.WithdrawalSyncPayload;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/** Addiction and withdrawal, through the items the player uses and the server tick. Each test has its own player. */
class AddictionTest {
    @TempDir
    Path dir;
    private Host host;

    @BeforeEach
    void start() {
        host = Host.start(dir);
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    private void consume(class_3222 player, class_1792 item) {
        // Replaces the main-hand stack with a fresh single item, so each call uses exactly one of
        // the given item whatever was held before.
        player.method_6122(class_1268.field_5808, new class_1799(item));
        host.use(player);
    }

    /** Ticks until the world time is the last use + ticks. */
    private void tickUntilSinceLastUse(class_3222 player, long ticks) {
        // Targets an absolute time, not a relative one: with the last use at 100, now at 150 and
        // ticks 6000, it calls host.tick(5950). Callers must pass a target that still lies ahead
        // of now.
        long now = player.method_51469().method_8510();
        host.tick((int) (AddictionData.get(player).lastDrugUseTime + ticks - now));
    }

    private static WithdrawalSyncPayload lastWithdrawalSync(class_3222 player) {
        // Walks every payload in arrival order and keeps the latest WithdrawalSyncPayload; the
        // result is null when none has been received.
        WithdrawalSyncPayload last = null;
        for (class_8710 payload : player.receivedPayloads) {
            if (payload instanceof WithdrawalSyncPayload sync) {
                last = sync;
            }
        }
        return last;
    }

    @Test
    void eachUseAddsPointsByDrugTypeAndFewPointsNeverStartWithdrawal() {
        class_3222 player = host.join("Abe");
        consume(player, ModItems.OPIUM_POWDER);
        consume(player, ModItems.DRIED_UNKNOWN_MUSHROOM);
        AddictionData.PlayerAddiction data = AddictionData.get(player);
        // Opium powder adds 5 points and the dried mushroom adds 2, so the total is 7.
        assertEquals(5 + 2, data.addictionPoints);

        // Even a full 6000 ticks after the last use, 7 points do not trigger withdrawal, and the
        // synced state stays all zeros.
        tickUntilSinceLastUse(player, 6000);
        assertFalse(data.inWithdrawal);
        assertEquals(new WithdrawalSyncPayload(0, 0, 0), lastWithdrawalSync(player));
    }

    @Test
    void withdrawalStarts6000TicksAfterTheLastUseGivesStageEffectsAndEndsWithMinus15Points() {
        class_3222 player = host.join("Bea");
        consume(player, ModItems.OPIUM_POWDER);
        // Op level 2 is needed for /addiction set, which puts the points at 37.
        host.op("Bea", 2);
        host.command(player, "/addiction set 37");
        AddictionData.PlayerAddiction data = AddictionData.get(player);

        // At 5999 ticks since the last use there is no withdrawal yet; the single extra tick
        // reaches 6000 and starts it.
        tickUntilSinceLastUse(player, 5999);
        assertFalse(data.inWithdrawal);
        host.tick(1);
        assertTrue(data.inWithdrawal);
        // With 37 points the payload carries 1.5, 1.5 and stage 3, the same stage /addiction check
        // reports for 37.
        assertEquals(new WithdrawalSyncPayload(1.5f, 1.5f, 3), lastWithdrawalSync(player));
        assertEquals(2, player.getStatusEffect(class_1294.field_5903).getAmplifier());
        assertTrue(player.hasStatusEffect(class_1294.field_5911));
        assertFalse(player.hasStatusEffect(class_1294.field_5916));

        host.tick(59);
        assertEquals(60 - 19, player.getStatusEffect(class_1294.field_5903).getDuration());

        // Withdrawal ends at 12000 ticks since the last use and removes 15 points: 37 - 15 = 22.
        tickUntilSinceLastUse(player, 12000);
        assertFalse(data.inWithdrawal);
        assertEquals(22, data.addictionPoints);
        assertEquals(new WithdrawalSyncPayload(0, 0, 0), lastWithdrawalSync(player));
    }

    @Test
    void aNewUseDuringWithdrawalEndsItAndKeepsThePoints() {
        class_3222 player = host.join("Cid");
        consume(player, ModItems.OPIUM_BRICK);
        // The points are set directly on the record after the first brick, so the second brick's 5
        // points give 50 + 5 = 55.
        AddictionData.get(player).addictionPoints = 50;
        tickUntilSinceLastUse(player, 6000);
        assertTrue(AddictionData.get(player).inWithdrawal);
        assertTrue(player.hasStatusEffect(class_1294.field_5899));

        // A use during withdrawal ends it at once and adds the item's points, with no 15-point
        // deduction.
        consume(player, ModItems.OPIUM_BRICK);
        assertFalse(AddictionData.get(player).inWithdrawal);
        assertEquals(55, AddictionData.get(player).addictionPoints);
        assertEquals(new WithdrawalSyncPayload(0, 0, 0), lastWithdrawalSync(player));
    }

    @Test
    void aWorldOpenedAfterAnotherReadsItsOwnAddictionFile() {
        AddictionData.get(host.join("Dee")).addictionPoints = 30;
        // The second server runs in a subdirectory; the same player name reads 0 points there, so
        // the 30 points belong to the first world only.
        host.stop();
        host = Host.start(dir.resolve("second"));
        assertEquals(0, AddictionData.get(host.join("Dee")).addictionPoints);
    }

    @Test
    void anUnreadableAddictionFileIsNotOverwritten() throws IOException {
        // The bytes are written before anyone joins; after the use the points live in memory, and
        // the file must still hold the same three bytes.
        Path file = dir.resolve("world/data/vapeaholic_addiction.dat");
        Files.createDirectories(file.getParent());
        byte[] unreadable = {1, 2, 3};
        Files.write(file, unreadable);
        class_3222 player = host.join("Eve");
        consume(player, ModItems.OPIUM_POWDER);
        assertEquals(5, AddictionData.get(player).addictionPoints);
        assertArrayEquals(unreadable, Files.readAllBytes(file));
    }
}
