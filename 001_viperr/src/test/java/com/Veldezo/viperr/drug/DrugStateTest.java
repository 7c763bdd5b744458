/*
 * Each test joins a player on a fresh Host and writes drug values through DrugProperties. It then
 * ticks and checks decay, the DrugSyncPayloads the player received, the overdose check, and the
 * sleep refusal while an opiate dominates. The last two tests show that the drug file belongs to
 * its own world and that an unreadable file is not replaced.
 */
package com.Veldezo.viperr.drug;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Veldezo.viperr.item.ModItems;
import com.Veldezo.viperr.network.DrugSyncPayload;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Actions;
import standin.Host;

/** Drug state per player (the save file on leave and every 600 ticks: world/DrugDataFileTest) and sleeping. Each test has its own player. */
class DrugStateTest {
    /**
     * The amount one drug value loses each server tick, used to compute the expected values.
     */
    private static final float DECAY = 0.00015f;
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
        player.method_6122(class_1268.field_5808, new class_1799(item));
        host.use(player);
    }

    @Test
    void theDrugValueDecaysEachTickAndIsSyncedEveryFiveTicks() {
        class_3222 player = host.join("Dana");
        DrugProperties props = DrugProperties.of(player);
        props.setDrugValue(DrugType.OPIATE_HEAVY, 0.2f);
        int before = player.receivedPayloads.size();
        host.tick(100);
        // 100 ticks at 0.00015 each take 0.015 off, so 0.2 becomes 0.185.
        assertEquals(0.2f - 100 * DECAY, props.getDrugValue(DrugType.OPIATE_HEAVY), 1e-5);
        var synced = player.receivedPayloads.subList(before, player.receivedPayloads.size()).stream()
                .filter(DrugSyncPayload.class::isInstance).map(DrugSyncPayload.class::cast).toList();
        // One sync every five ticks gives 100 / 5 = 20 payloads; the last one holds the current
        // value under the key "opiate_heavy".
        assertEquals(20, synced.size());
        assertEquals(props.getDrugValue(DrugType.OPIATE_HEAVY), synced.get(19).drugValues().get("opiate_heavy"), 1e-6);
    }

    @Test
    void aLoadOf100AfterDecayKillsWithOverdoseDamageAndClearsTheLoad() {
        class_3222 player = host.join("Olga");
        DrugProperties props = DrugProperties.of(player);
        // The load is 0.6 + 0.6 = 1.2, which is 120 on the 100 scale. After one decay step each
        // value is 0.59985, still about 119.97, so the player dies of overdose and the load resets
        // to 0.
        props.setDrugValue(DrugType.EXTREME, 0.6f);
        props.setDrugValue(DrugType.OPIATE_HEAVY, 0.6f);
        host.tick(1);
        assertFalse(player.method_5805());
        assertEquals(0f, player.method_6032());
        assertEquals("overdose", player.getRecentDamageSource().getName());
        assertEquals(0f, props.getDrugLoad());
    }

    @Test
    void oneDrugAtItsCapDecaysBelow100BeforeTheCheckAndIsSurvived() {
        class_3222 player = host.join("Ivan");
        // 1 is EXTREME's cap; one decay step leaves 0.99985, just under 100, so the player lives
        // at full health 20.
        DrugProperties.of(player).setDrugValue(DrugType.EXTREME, 1f);
        host.tick(1);
        assertTrue(player.method_5805());
        assertEquals(20f, player.method_6032());
    }

    @Test
    void sleepingIsRefusedWhileAnOpiateDominates() {
        class_3222 player = host.join("Nina");
        class_2338 bed = new class_2338(0, 64, 0);
        // Sleeping sober succeeds, which sets the baseline for the refusal below.
        assertTrue(Actions.sleep(player, bed));

        consume(player, ModItems.OPIUM_POWDER);
        assertFalse(Actions.sleep(player, bed));
        assertEquals("Кошмары не дают вам уснуть", player.overlayMessages.get(player.overlayMessages.size() - 1));

        // Adding EXTREME at 0.1 beside the opiate allows sleep again, so an opiate being present
        // is not enough on its own to block it.
        DrugProperties.of(player).setDrugValue(DrugType.EXTREME, 0.1f);
        assertTrue(Actions.sleep(player, bed));
    }

    @Test
    void aWorldOpenedAfterAnotherReadsItsOwnDrugFile() {
        DrugProperties.of(host.join("Finn")).setDrugValue(DrugType.OPIATE_LIGHT, 0.5f);
        host.stop();
        // The second world reads 0 for the same player name, so the 0.5 stayed with the first
        // world's file.
        host = Host.start(dir.resolve("second"));
        assertEquals(0f, DrugProperties.of(host.join("Finn")).getDrugValue(DrugType.OPIATE_LIGHT));
    }

    @Test
    void anUnreadableDrugFileIsNotOverwritten() throws IOException {
        Path file = dir.resolve("world/data/vapeaholic_player_drugs.dat");
        Files.createDirectories(file.getParent());
        byte[] unreadable = {1, 2, 3};
        Files.write(file, unreadable);
        // Join and leave give the server a save point; the three unreadable bytes must survive it
        // unchanged.
        host.leave(host.join("Gus"));
        assertArrayEquals(unreadable, Files.readAllBytes(file));
    }
}
