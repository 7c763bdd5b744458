/*
 * Builds heated cauldrons over soul campfires and drives them with Actions.useOnBlock and host
 * ticks. The tests check placement, filling with water, cooking within a temperature window,
 * taking contents out, saving and loading the block entity's NBT, and spilling when the block
 * breaks. A separate test checks poisoning from fumes of wet resin on a lit campfire or smoker.
 * One host and world serve every test, so each test works at its own x (0, 100, 200 or 300) to
 * keep blocks and players apart.
 */
package com.Veldezo.viperr.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Veldezo.viperr.block.HeatedCauldronBlock;
import com.Veldezo.viperr.block.HeatedCauldronBlockEntity;
import com.Veldezo.viperr.item.ModItems;
import java.nio.file.Path;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2363;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2609;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3922;
import net.minecraft.class_3924;
import net.minecraft.class_9334;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Actions;
import standin.Host;

/** Heated cauldron and toxic fumes, through the blocks, the UseBlockCallback and the world tick. */
class HeatedCauldronTest {
    private static final class_1268 HAND = class_1268.field_5808;
    @TempDir
    static Path dir;
    private static Host host;
    private static class_3218 world;

    @BeforeAll
    static void start() {
        host = Host.start(dir);
        world = host.server().method_30002();
    }

    @AfterAll
    static void stop() {
        host.stop();
    }

    private static class_3222 playerAt(String name, class_2338 pos) {
        class_3222 player = host.join(name);
        // Adding 0.5 to x and z puts the player in the middle of the block.
        player.setPosition(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        return player;
    }

    private static class_1799 respirator() {
        class_1799 helmet = new class_1799(class_1802.field_17519);
        // A helmet with this custom name, worn in the head slot, is what the fume tests treat as a
        // respirator.
        helmet.method_57379(class_9334.field_49631, class_2561.method_43470("Респиратор"));
        return helmet;
    }

    /**
     * First class_2246.field_23860 goes below pos and class_2246.field_10515 at pos. Using two
     * class_1802.field_8638 on that block must leave it in place. Once pos is cleared, a use on
     * the campfire places one item, and the cauldron appears at pos. A use with
     * class_1802.field_8705 then leaves class_1802.field_8550 in hand and sets WATER.
     */
    private static HeatedCauldronBlockEntity cauldronOverSoulCampfire(class_3222 player, class_2338 pos) {
        world.method_8501(pos.method_10074(), class_2246.field_23860.method_9564());
        world.method_8501(pos, class_2246.field_10515.method_9564());
        player.method_6122(HAND, new class_1799(class_1802.field_8638, 2));
        Actions.useOnBlock(player, HAND, pos);
        assertTrue(world.method_8320(pos).method_27852(class_2246.field_10515), "a block resting on the campfire stays");
        // Clears pos so the next use, made on the campfire below, can place the cauldron there.
        world.method_8650(pos, false);
        Actions.useOnBlock(player, HAND, pos.method_10074());
        assertEquals(1, player.method_5998(HAND).method_7947());
        player.method_6122(HAND, new class_1799(class_1802.field_8705));
        Actions.useOnBlock(player, HAND, pos);
        assertTrue(player.method_5998(HAND).method_31574(class_1802.field_8550));
        assertTrue(world.method_8320(pos).method_11654(HeatedCauldronBlock.WATER));
        return (HeatedCauldronBlockEntity) world.method_8321(pos);
    }

    private static void setFire(class_2338 pos, boolean lit) {
        // Replaces only the campfire, with its lit property set, and leaves the cauldron above it
        // in place.
        world.method_8501(pos.method_10074(), class_2246.field_23860.method_9564().method_11657(class_3922.field_17352, lit));
    }

    @Test
    void poppyPodsCookIntoResinWhileTheHeatIsHeldInTheWindow() {
        class_2338 pos = new class_2338(0, 65, 0);
        class_3222 player = playerAt("Cook", pos.method_10069(0, 0, 2));
        HeatedCauldronBlockEntity cauldron = cauldronOverSoulCampfire(player, pos);
        assertTrue(player.overlayMessages.contains("Heated Cauldron placed on Soul Campfire"));

        // The pods go in only once the temperature reaches 61, where the hint reads "good".
        while (cauldron.getTemperature() < 61) {
            host.tick(1);
        }
        player.method_6122(HAND, new class_1799(ModItems.POPPY_PODS, 3));
        Actions.useOnBlock(player, HAND, pos);
        // One use adds one pod, leaving 2 of the 3 in hand.
        assertEquals(2, player.method_5998(HAND).method_7947());
        assertEquals("good", cauldron.getTemperatureHint());
        // The loop works as a thermostat: the fire goes out at 84 or above and is relit at 62 or
        // below, which holds the heat in the window that cooks at full quality. Up to 3000 ticks
        // are allowed for the cook to finish.
        for (int i = 0; i < 3000 && !cauldron.isFinished(); i++) {
            if (cauldron.getTemperature() >= 84 || cauldron.getTemperature() <= 62) {
                setFire(pos, cauldron.getTemperature() <= 62);
            }
            host.tick(1);
        }
        assertTrue(cauldron.isFinished());
        assertEquals(100, cauldron.getQuality());
        assertEquals(100, cauldron.getProgressPercent());
        // Standing two blocks away without a respirator during the cook must have given
        // class_1294.field_5899.
        assertTrue(player.hasStatusEffect(class_1294.field_5899), "fumes while cooking");

        // With the respirator on, and the view turned to yaw 180 and pitch 40 toward the cauldron,
        // one tick must make the newest action bar message equal to
        // HeatedCauldronBlock.formatStatus for this cauldron.
        player.equipStack(class_1304.field_6169, respirator());
        player.setRotation(180, 40);
        host.tick(1);
        String status = player.overlayMessages.get(player.overlayMessages.size() - 1);
        assertEquals(HeatedCauldronBlock.formatStatus(cauldron), status);

        player.method_6122(HAND, class_1799.field_8037);
        // An empty-hand use on a finished cauldron moves the wet resin into the inventory and
        // leaves the cauldron empty.
        Actions.useOnBlock(player, HAND, pos);
        assertEquals(1, player.method_31548().count(ModItems.WET_OPIUM_RESIN));
        assertTrue(cauldron.getStack().method_7960());
    }

    @Test
    void unfinishedContentsComeOutOnlyWhenSneakingAndSpillWhenBroken() {
        class_2338 pos = new class_2338(100, 65, 0);
        class_3222 player = playerAt("Sneaker", pos.method_10069(0, 0, 3));
        HeatedCauldronBlockEntity cauldron = cauldronOverSoulCampfire(player, pos);
        player.method_6122(HAND, new class_1799(ModItems.PSEUDO_POWDER));
        Actions.useOnBlock(player, HAND, pos);
        // Pseudo powder added to a cauldron that has not been heated gives the hint "cold".
        assertEquals("cold", cauldron.getTemperatureHint());

        player.method_6122(HAND, class_1799.field_8037);
        // Without sneaking, an empty-hand use takes nothing out of an unfinished cauldron.
        // Sneaking takes the powder back.
        Actions.useOnBlock(player, HAND, pos);
        assertTrue(cauldron.getStack().method_31574(ModItems.PSEUDO_POWDER));
        player.setSneaking(true);
        Actions.useOnBlock(player, HAND, pos);
        assertEquals(1, player.method_31548().count(ModItems.PSEUDO_POWDER));

        player.method_6122(HAND, new class_1799(ModItems.POPPY_PODS));
        player.setSneaking(false);
        Actions.useOnBlock(player, HAND, pos);
        host.tick(30);
        // A fresh block entity loaded from createNbt must match the live one in stack, water and
        // temperature, with a quality of 70 after these 30 ticks.
        HeatedCauldronBlockEntity copy = new HeatedCauldronBlockEntity(pos, world.method_8320(pos));
        copy.read(cauldron.createNbt());
        assertTrue(copy.getStack().method_31574(ModItems.POPPY_PODS));
        assertTrue(copy.hasWater());
        assertEquals(cauldron.getTemperature(), copy.getTemperature());
        assertEquals(70, copy.getQuality());

        // Breaking the cauldron must drop the pods as an item entity inside the one-block box at
        // its position.
        world.method_8650(pos, false);
        assertTrue(world.method_8390(class_1542.class, new class_238(100, 65, 0, 101, 66, 1), e -> true).stream()
                .anyMatch(item -> item.method_6983().method_31574(ModItems.POPPY_PODS)));
    }

    @Test
    void fumesFromResinOnALitCampfireOrSmokerPoisonPlayersWithoutRespirator() {
        class_2338 campfire = new class_2338(200, 64, 0);
        world.method_8501(campfire, class_2246.CAMPFIRE.method_9564());
        ((class_3924) world.method_8321(campfire)).method_17505().set(0, new class_1799(ModItems.WET_OPIUM_RESIN));
        class_3222 exposed = playerAt("Exposed", campfire.method_10069(2, 0, 0));
        class_3222 masked = playerAt("Masked", campfire.method_10069(0, 0, 2));
        masked.equipStack(class_1304.field_6169, respirator());
        host.tick(20);
        assertTrue(exposed.hasStatusEffect(class_1294.field_5899));
        assertFalse(masked.hasStatusEffect(class_1294.field_5899));

        class_2338 smoker = new class_2338(300, 64, 0);
        world.method_8501(smoker, class_2246.field_16334.method_9564());
        ((class_2609) world.method_8321(smoker)).setStack(0, new class_1799(ModItems.WET_OPIUM_RESIN));
        class_3222 nearSmoker = playerAt("NearSmoker", smoker.method_10069(2, 0, 0));
        host.tick(20);
        assertFalse(nearSmoker.hasStatusEffect(class_1294.field_5899), "unlit smoker");
        world.method_8501(smoker, world.method_8320(smoker).method_11657(class_2363.field_11105, true));
        host.tick(20);
        assertTrue(nearSmoker.hasStatusEffect(class_1294.field_5899));
    }
}
