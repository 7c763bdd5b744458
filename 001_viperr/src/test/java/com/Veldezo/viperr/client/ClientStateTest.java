/*
 * A single test covers client startup, because the config path is fixed at the first start. It
 * first checks that the drug_overlay HUD element is registered and that data generation produced
 * one pack. A player then uses opium powder, and 40 ticks later ClientDrugData mirrors the server
 * value, with the HUD drawing a fill at x 0. Finally the server config file is rewritten on disk,
 * and after 200 ticks HallucinationClientConfig returns the new values.
 */
package com.Veldezo.viperr.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Veldezo.viperr.client.config.HallucinationClientConfig;
import com.Veldezo.viperr.drug.DrugProperties;
import com.Veldezo.viperr.drug.DrugType;
import com.Veldezo.viperr.item.ModItems;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Actions;
import standin.Client;
import standin.DataGen;
import standin.Host;

/** Client start: VapeClient's HUD element, and the drug and config packets filling the client state (one test: the config path is fixed at the first start). */
class ClientStateTest {
    @TempDir
    Path dir;

    @Test
    void drugAndConfigPacketsFillTheClientState() throws Exception {
        Host host = Host.start(dir);
        assertTrue(HudElementRegistry.standInHas(class_2960.method_60655("vapeaholic", "drug_overlay")));
        assertEquals(1, DataGen.last.packs().size());
        class_3222 player = host.join("Dana");
        player.method_6122(class_1268.field_5808, new class_1799(ModItems.OPIUM_POWDER));
        Actions.useItem(player, class_1268.field_5808);
        host.tick(40);
        assertTrue(ClientDrugData.getDrugValue(DrugType.OPIATE_HEAVY) > 0.1f);
        // The 0.005 tolerance allows for sync lag: values are sent every five ticks while the
        // server value keeps decaying.
        assertEquals(DrugProperties.of(player).getDrugValue(DrugType.OPIATE_HEAVY),
                ClientDrugData.getDrugValue(DrugType.OPIATE_HEAVY), 0.005f);
        class_332.Draw overlay = Client.render().draws.stream().filter(d -> d.kind().equals("fill")).findFirst().orElseThrow();
        assertEquals(0, overlay.x());
        // The top byte of the fill color, taken with >>> 24, must be nonzero, and the width
        // positive.
        assertTrue(overlay.width() > 0 && overlay.color() >>> 24 > 0);

        Files.writeString(dir.resolve("config/vapeaholic-server.properties"),
                "passive_to_hostile=false\nhostile_to_passive=true\nmob_transform_percent=70\n");
        // 200 ticks is the wait before reading the client config, which must then show
        // passive_to_hostile false and 70 percent.
        host.tick(200);
        assertFalse(HallucinationClientConfig.passiveToHostile());
        assertEquals(70, HallucinationClientConfig.mobTransformPercent());
        host.stop();
    }
}
