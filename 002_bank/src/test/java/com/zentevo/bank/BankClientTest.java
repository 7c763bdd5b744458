/*
 * Drives the client side against a running Host: key code 39 opens BankSettingsScreen, clicks at
 * fixed coordinates toggle, move and reformat the balance HUD, and Client.render collects the text
 * draws the HUD callback makes. Alice is joined and given 25 once for the class, so the HUD's
 * balance figure is 25.
 */
package com.zentevo.bank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentevo.bank.client.config.BankClientConfig;
import com.zentevo.bank.client.screen.BalanceDragScreen;
import com.zentevo.bank.client.screen.BankSettingsScreen;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.class_332;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Client;
import standin.Host;

/** The balance HUD and the settings screens, through ZenteVoBankClient's key binding and HUD callback. */
class BankClientTest {
    @TempDir
    static Path runDir;
    static Host host;

    @BeforeAll
    static void start() {
        host = Host.start(runDir);
        host.join("Alice");
        host.console("bank deposit Alice 25");
    }

    @AfterAll
    static void stop() {
        host.stop();
    }

    private static List<class_332.Draw> hudTexts() {
        return Client.render().draws.stream().filter(d -> "text".equals(d.kind())).toList();
    }

    @Test
    void settingsKeyTogglesMovesAndCustomizesTheBalanceHud() throws Exception {
        assertTrue(hudTexts().isEmpty());
        Client.pressKey(39);
        assertInstanceOf(BankSettingsScreen.class, Client.screen());
        // Clicking at (213, 90) turns showBalance on; the same spot turns it off at the end of the
        // test.
        Client.click(213, 90);
        assertTrue(BankClientConfig.showBalance);

        Client.click(213, 150);
        Client.render();
        Client.click(213, 180);
        // The key 259 presses come before typing, and the assertion below expects the field to
        // hold exactly the typed text afterwards.
        for (int i = 0; i < 30; i++) {
            Client.keyPressed(259);
        }
        Client.type("Bal (cnt)!");
        Client.click(213, 150);
        assertEquals("Bal (cnt)!", BankClientConfig.balanceFormat);

        Client.click(213, 120);
        assertInstanceOf(BalanceDragScreen.class, Client.screen());
        // Dragging from (165, 185) to (65, 105) moves the HUD by (−100, −80): starting from the
        // offsets (0, −59) that the reset below restores, this gives the saved (−100, −139).
        Client.click(165, 185);
        Client.drag(65, 105);
        Client.release(65, 105);
        Client.keyPressed(256);
        assertInstanceOf(BankSettingsScreen.class, Client.screen());
        Client.click(213, 235);
        assertNull(Client.screen());

        class_332.Draw balance = hudTexts().get(0);
        // The format "Bal (cnt)!" renders with balance 25 as "Bal 25!", so (cnt) is replaced by
        // the balance.
        assertEquals("Bal 25!", balance.text());
        assertEquals(92, balance.x());
        assertEquals(101, balance.y());
        String saved = Files.readString(runDir.resolve("config/zentevo-bank-client.json"));
        assertTrue(saved.contains("-100") && saved.contains("-139") && saved.contains("Bal (cnt)!"));

        Client.pressKey(39);
        // This button puts the offsets back to (0, −59).
        Client.click(213, 210);
        assertEquals(0, BankClientConfig.balanceX);
        assertEquals(-59, BankClientConfig.balanceY);
        Client.click(213, 90);
        Client.keyPressed(256);
        assertTrue(hudTexts().isEmpty());
    }
}
