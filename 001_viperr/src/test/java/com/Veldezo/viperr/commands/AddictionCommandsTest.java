/*
 * The /addiction commands run through Host.command for a named player and Host.console for the
 * server console. Each test checks the exact reply text and the resulting PlayerAddiction fields.
 * Clear is also checked through the zero WithdrawalSyncPayload it sends to the player.
 */
package com.Veldezo.viperr.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Veldezo.viperr.data.AddictionData;
import com.Veldezo.viperr.network.WithdrawalSyncPayload;
import java.nio.file.Path;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/** /addiction check|set|clear through the dispatcher Viperr registered (/drug: items/DrugCommandTest). Each test has its own player. */
class AddictionCommandsTest {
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

    @Test
    void addictionSetCheckAndClear() {
        class_3222 player = host.join("Opal");
        host.op("Opal", 2);
        // Set replies with the new value; check lists the points, stage 3 for 37 points and "no
        // withdrawal".
        assertEquals("§aОчки зависимости установлены: 37", host.command(player, "/addiction set 37"));
        assertEquals("§6=== Статус зависимости ===\n§eОчки зависимости: §f37\n§eСтадия: §f3\n§eВ ломке: §fНет",
                host.command(player, "/addiction check"));

        // 101 is rejected: the reply repeats the number and the points stay at 37.
        assertTrue(host.command(player, "/addiction set 101").contains("101"));
        assertEquals(37, AddictionData.get(player).addictionPoints);

        // Emptying the received list first makes the zero payload sent by clear its first entry.
        player.receivedPayloads.clear();
        assertEquals("§aЗависимость очищена", host.command(player, "/addiction clear"));
        assertEquals(0, AddictionData.get(player).addictionPoints);
        assertEquals(new WithdrawalSyncPayload(0, 0, 0), player.receivedPayloads.get(0));
    }

    @Test
    void checkShowsSecondsSinceTheLastUse() {
        class_3222 player = host.join("Pete");
        host.op("Pete", 2);
        host.tick(10);
        // The last use is set to the current world time; 400 further ticks are 20 seconds at 20
        // ticks per second, which check reports.
        AddictionData.get(player).lastDrugUseTime = player.method_51469().method_8510();
        host.tick(400);
        assertTrue(host.command(player, "/addiction check").endsWith("§eПоследнее употребление: §f20 сек назад"));
    }

    @Test
    void addictionNeedsOpLevel2AndAPlayer() {
        class_3222 player = host.join("Ruth");
        // Level 1 is below the required 2, so set changes nothing; check from the console fails
        // with a message mentioning a player.
        host.op("Ruth", 1);
        host.command(player, "/addiction set 50");
        assertEquals(0, AddictionData.get(player).addictionPoints);
        assertTrue(host.console("addiction check").contains("player"));
    }
}
