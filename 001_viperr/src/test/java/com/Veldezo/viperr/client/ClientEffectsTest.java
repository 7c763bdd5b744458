/*
 * A server Host and the client from class_310.method_1551() run in one process. Ticking the host
 * carries server-side changes to the client: AddictionData fields and DrugProperties values.
 * Client.render() then records what the client drew, including camera yaw, drawn entities with
 * their name tags, text draws, sign lines and the post effect. The client's sound manager keeps a
 * list of played sounds. Client.command and Client.press drive client commands and key bindings.
 * Where an effect is random, the test loops ticks and renders until it shows, with an upper bound
 * so the loop always ends.
 */
package com.Veldezo.viperr.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Veldezo.viperr.Viperr;
import com.Veldezo.viperr.data.AddictionData;
import com.Veldezo.viperr.drug.DrugProperties;
import com.Veldezo.viperr.drug.DrugType;
import com.Veldezo.viperr.item.ModItems;
import com.Veldezo.viperr.network.ClientNetworkHandler;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_10730;
import net.minecraft.class_1109;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1548;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_5498;
import net.minecraft.class_8242;
import net.minecraft.class_898;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Client;
import standin.Host;

/** On the stand-in client: the synced drug and withdrawal state drives the effects applied through the client mixins. */
class ClientEffectsTest {
    /**
     * The name is 30 characters with no whitespace, so every character can be distorted. Swaps and
     * symbol replacements in TextDistortion keep the length, which is why the test can compare
     * lengths.
     */
    private static final String LONG_NAME = "Bartholomew_The_Wandering_Bard";
    @TempDir
    Path dir;
    private Host host;
    private class_310 client;

    @BeforeEach
    void start() {
        host = Host.start(dir);
        client = class_310.method_1551();
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    @Test
    void withdrawalPacketDriftsTheCameraAwayFromThePlayersView() {
        class_3222 player = host.join("Wes");
        AddictionData.PlayerAddiction addiction = AddictionData.get(player);
        addiction.addictionPoints = 30;
        // A last use at -6000 lies 6000 ticks before world time 0, so the very next tick already
        // counts as withdrawal; with 30 points the synced drift is 1.5.
        addiction.lastDrugUseTime = -6000;
        host.tick(1);
        assertEquals(1.5f, ClientNetworkHandler.getWithdrawalDrift());

        // The 100 ticks let the drift build up before rendering; the camera yaw must then differ
        // from the player's own yaw by more than one degree.
        host.tick(100);
        Client.render();
        class_4184 camera = client.gameRenderer.standInCamera();
        assertTrue(Math.abs(camera.standInYaw() - client.field_1724.getYaw()) > 1f);
    }

    @Test
    void psychedelicsDrawAPassiveMobAsAnotherMob() {
        class_3222 player = host.join("Pia");
        class_10730 cow = new class_10730(player.method_37908());
        player.method_37908().spawnEntity(cow);
        // At 0.6 the client may swap passive mobs, but the tick is random. The loop renders up to
        // 60 times, 10 ticks apart, until the first drawn entity is no longer the cow.
        DrugProperties.of(player).setDrugValue(DrugType.PSYCHEDELIC_HEAVY, 0.6f);
        class_1297 drawn = cow;
        for (int i = 0; i < 60 && drawn == cow; i++) {
            host.tick(10);
            Client.render();
            drawn = client.entityRenderDispatcher.drawn.get(0).entity();
        }
        assertNotEquals(class_10730.class, drawn.getClass());
        // The replacement is drawn at the cow's x position, and the local player never appears
        // among the drawn entities.
        assertEquals(cow.method_23317(), drawn.method_23317());
        assertTrue(client.entityRenderDispatcher.drawn.stream().noneMatch(d -> d.entity() == client.field_1724));
    }

    @Test
    void drugsDistortNameTagsTheTabListAndSigns() {
        class_3222 player = host.join("Otto");
        class_3222 other = host.join(LONG_NAME);
        // Only the second tab list entry gets a display name; the first keeps none, which the loop
        // checks is drawn as the plain profile name.
        client.playerList.get(1).standInSetDisplayName(class_2561.method_43470(LONG_NAME));
        class_2625 sign = new class_2625(new class_2338(1, 64, 1), player.method_37908().method_8320(new class_2338(1, 64, 1)));
        class_2561[] lines = new class_2561[4];
        for (int i = 0; i < 4; i++) {
            lines[i] = class_2561.method_43470(LONG_NAME);
        }
        sign.setText(new class_8242(lines, lines, new class_8242().method_49872(), false), true);
        player.method_37908().addBlockEntity(sign);
        // OPIATE_HEAVY at 0.5 gives TextDistortion a nonzero intensity once the ticks pass, so
        // each render may alter characters with chance intensity * 0.3.
        DrugProperties.of(player).setDrugValue(DrugType.OPIATE_HEAVY, 0.5f);
        host.tick(10);

        List<String> tags = new ArrayList<>();
        List<String> tabList = new ArrayList<>();
        List<String> signLines = new ArrayList<>();
        // Holding the player list key makes each render draw the tab list. Text draw 0 is then
        // "Otto" and draw 1 is the long display name.
        client.field_1690.playerListKey.standInSetPressed(true);
        // Each of the ten renders distorts independently, so the samples differ from one another.
        // Each render collects the other player's name tag, one tab list text and the sign's front
        // lines.
        for (int i = 0; i < 10; i++) {
            class_332 frame = Client.render();
            tags.add(nameTagOf(client.entityRenderDispatcher, other));
            List<String> texts = frame.draws.stream().filter(d -> "text".equals(d.kind())).map(class_332.Draw::text).toList();
            assertEquals("Otto", texts.get(0)); // no display name: the profile name, as it is
            tabList.add(texts.get(1));
            signLines.addAll(client.gameRenderer.signs.get(0).front());
        }
        for (List<String> shown : List.of(tags, tabList, signLines)) {
            // Every sample keeps the 30-character length, and at least one sample in each list
            // differs from the original.
            assertTrue(shown.stream().allMatch(s -> s.length() == LONG_NAME.length()));
            assertTrue(shown.stream().anyMatch(s -> !s.equals(LONG_NAME)), shown.toString());
        }
    }

    @Test
    void theDominantDrugPicksThePostEffectWhichIsClearedWhenTheDrugsAreGone() {
        class_3222 player = host.join("Pete");
        // With stimulant at 0.2 and opiate at 0.3, the opiate dominates and selects
        // opium_double_vision; setting both to 0 removes the post effect.
        DrugProperties.of(player).setDrugValue(DrugType.STIMULANT_MEDIUM, 0.2f);
        DrugProperties.of(player).setDrugValue(DrugType.OPIATE_HEAVY, 0.3f);
        host.tick(5);
        Client.render();
        assertEquals(class_2960.method_60655("vapeaholic", "opium_double_vision"), client.gameRenderer.standInPostEffect());

        DrugProperties.of(player).setDrugValue(DrugType.STIMULANT_MEDIUM, 0f);
        DrugProperties.of(player).setDrugValue(DrugType.OPIATE_HEAVY, 0f);
        host.tick(5);
        Client.render();
        assertNull(client.gameRenderer.standInPostEffect());
    }

    @Test
    void strongDrugsPlayHallucinatedSoundsAroundThePlayer() {
        class_3222 player = host.join("Sam");
        // Both values are reset to 0.49 each round so decay does not lower them. The loop stops at
        // the first played sound or after 300 rounds of 10 ticks.
        for (int i = 0; i < 300 && client.method_1483().played.isEmpty(); i++) {
            DrugProperties.of(player).setDrugValue(DrugType.OPIATE_HEAVY, 0.49f);
            DrugProperties.of(player).setDrugValue(DrugType.PSYCHEDELIC_HEAVY, 0.49f);
            host.tick(10);
        }
        class_1109 sound = assertInstanceOf(class_1109.class, client.method_1483().played.get(0));
        // The distance is horizontal only, from x and z, and must lie between 3 and 10 blocks.
        double distance = Math.hypot(sound.x - player.method_23317(), sound.z - player.method_23321());
        assertTrue(distance >= 3 && distance <= 10, "distance " + distance);
    }

    @Test
    void drugtestClientCommandsForceEffectsAndRejectBadArguments() {
        class_3222 player = host.join("Cleo");
        player.method_37908().spawnEntity(new class_10730(player.method_37908()));
        // The one spawned entity is drawn as a creeper in the first drawn slot.
        assertEquals("§aSpawned 1 fake creepers", Client.command("/drugtest fakemob creeper 1"));
        Client.render();
        assertInstanceOf(class_1548.class, client.entityRenderDispatcher.drawn.get(0).entity());

        assertEquals("§aPlayed explosion hallucination", Client.command("/drugtest sound explosion"));
        assertEquals(1, client.method_1483().played.size());
        // 9 is above the shake argument's maximum of 5, so the argument parser's range message is
        // returned instead of running the command.
        assertTrue(Client.command("/drugtest shake 9").startsWith("Float must not be more than 5.0"));
        for (String line : List.of("drift 1", "shake 1", "fakemob count", "fakemob auto 1", "fakemob enderman 1", "fakemob zombie 1",
                "sound footsteps", "sound breathing", "sound enderman", "sound whisper", "sound breaking", "sound creeper", "text 1")) {
            assertTrue(Client.command("/drugtest " + line).startsWith("§a"), line);
        }
        // The list holds six sound subcommands; with the explosion played earlier that makes 7.
        assertEquals(7, client.method_1483().played.size());
        // "text 1" calls forceSet, which only takes effect in the next TextDistortion.tick. After
        // "reset", the next tick likewise leaves the intensity at 0.
        host.tick(1);
        assertTrue(ViperrClient.textDistortion.isActive());
        assertEquals("§aAll drug effects reset", Client.command("/drugtest reset"));
        host.tick(1);
        assertFalse(ViperrClient.textDistortion.isActive());
    }

    @Test
    void perspectiveKeyIsLockedWhileDrugged() {
        class_3222 player = host.join("Pete");
        DrugProperties.of(player).setDrugValue(DrugType.OPIATE_LIGHT, 0.5f);
        host.tick(5);
        class_5498 before = client.field_1690.method_31044();
        // While the opiate is active, two presses of the perspective key leave the perspective
        // unchanged.
        Client.press(client.field_1690.field_1824);
        Client.press(client.field_1690.field_1824);
        assertEquals(before, client.field_1690.method_31044());

        DrugProperties.of(player).setDrugValue(DrugType.OPIATE_LIGHT, 0f);
        host.tick(5);
        // Even after the value drops to 0 the perspective stays as it was; only a new press
        // changes it.
        assertEquals(before, client.field_1690.method_31044());
        Client.press(client.field_1690.field_1824);
        assertNotEquals(before, client.field_1690.method_31044());
    }

    @Test
    void attackingWithAChargedVapeFiresARing() {
        class_3222 player = host.join("Vic");
        class_1799 vape = new class_1799(ModItems.VAPE);
        // The vape starts with two charges; one attack press must spend exactly one and add one
        // particle entry in the server world.
        vape.method_57379(Viperr.VAPE_SHOTS, 2);
        player.method_6122(class_1268.field_5808, vape);
        host.tick(1);
        Client.press(client.field_1690.field_1886);
        assertEquals(1, (int) player.method_5998(class_1268.field_5808).method_58694(Viperr.VAPE_SHOTS));
        assertEquals(1, player.method_51469().particles.size());
    }

    private static String nameTagOf(class_898 dispatcher, class_1297 entity) {
        // Returns the name tag of the first draw of this entity; orElseThrow fails the test if the
        // entity was not drawn.
        return dispatcher.drawn.stream().filter(d -> d.entity() == entity).map(class_898.Drawn::nameTag).findFirst().orElseThrow();
    }
}
