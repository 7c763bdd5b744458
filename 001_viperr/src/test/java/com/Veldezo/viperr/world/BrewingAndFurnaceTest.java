/*
 * Runs one host and one player for every test and places each stand or furnace at a fresh x, 10
 * blocks past the previous one, so machines never share a block. Brewing tests open a stand's
 * window with Actions.useOnBlock, fill its slots through the window, tick, then take the bottle
 * out. The bottle becomes its next stage depending on how many ticks it sat over its ingredient.
 * The hopper test calls the stand's side insertion directly. Furnace tests set their slots
 * straight on the block entity and read whether it burns from the block state.
 */
package com.Veldezo.viperr.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Veldezo.viperr.Viperr;
import com.Veldezo.viperr.item.ModItems;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import net.minecraft.class_1268;
import net.minecraft.class_1708;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_1874;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2363;
import net.minecraft.class_2589;
import net.minecraft.class_2609;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8786;
import net.minecraft.class_9334;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Actions;
import standin.Host;

/** Brewing stand and furnace, through the stand-in block entities' ticks and the applied mixins. */
class BrewingAndFurnaceTest {
    @TempDir
    static Path dir;
    private static Host host;
    private static class_3218 world;
    private static class_3222 player;
    /**
     * Only ever grows, by 10 for each machine, so the first stand or furnace sits at x 10. The
     * hopper test uses a fixed spot at y 70 instead.
     */
    private static int nextX;

    @BeforeAll
    static void start() {
        host = Host.start(dir);
        world = host.server().method_30002();
        player = host.join("Chemist");
    }

    @AfterAll
    static void stop() {
        host.stop();
    }

    /** A new brewing stand, opened by the player: its window with the bottle, ingredient and fuel slots filled. */
    private static class_1708 openStand(class_1799 bottle, class_1799 ingredient) {
        class_2338 pos = new class_2338(nextX += 10, 64, 0);
        world.method_8501(pos, class_2246.BREWING_STAND.method_9564());
        // The hand is emptied before the use, and the window it opens is then read back from the
        // player.
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        Actions.useOnBlock(player, class_1268.field_5808, pos);
        class_1708 window = (class_1708) player.field_7512;
        // Slot order: bottle in 0, slots 1 and 2 left empty, ingredient in 3, and
        // class_1802.field_8183 in 4 as fuel.
        List<class_1799> stacks = List.of(bottle, class_1799.field_8037, class_1799.field_8037, ingredient,
                new class_1799(class_1802.field_8183));
        for (int slot = 0; slot < 5; slot++) {
            if (!stacks.get(slot).method_7960()) {
                // Each filled slot must accept its stack first, so a refused stack fails with its
                // slot number instead of leaving the slot quietly empty.
                assertTrue(window.method_7611(slot).canInsert(stacks.get(slot)), "slot " + slot);
                window.method_7611(slot).method_53512(stacks.get(slot));
            }
        }
        return window;
    }

    /** A bottle aged for some ticks over its ingredient, then taken out by hand (or shift-clicked into the inventory). */
    private static class_1799 aged(class_1792 bottle, int ticks, boolean shiftClick) {
        // Acid ages over class_1802.field_8725 and any other bottle over PSEUDO_PIECE. Two of the
        // ingredient go in so that one left over shows it was used.
        class_1708 window = openStand(new class_1799(bottle), new class_1799(bottle == ModItems.ACID_POTION
                ? class_1802.field_8725 : ModItems.PSEUDO_PIECE, 2));
        host.tick(ticks);
        // A shift-click moves slot 0 into the player's inventory; otherwise one item is taken
        // straight out of the slot. The stage change must happen on both paths.
        class_1799 taken = shiftClick ? window.method_7601(player, 0) : window.method_7611(0).method_7671(1);
        // The ingredient is used only once aging reaches 200 ticks: after 150 ticks both remain,
        // after 200 or more one is left.
        assertEquals(ticks >= 200 ? 1 : 2, window.method_7611(3).method_7677().method_7947(), "ingredient used");
        assertTrue(window.method_7611(0).method_7677().method_7960());
        return taken;
    }

    @Test
    void poisonPotionAndHoneyBlockBrewAcidIn400Ticks() {
        class_1799 poison = new class_1799(class_1802.field_8574);
        poison.method_57379(class_9334.field_49651, new class_1844(Optional.of(class_1847.field_8982), Optional.empty(),
                List.of(), Optional.empty()));
        class_1708 window = openStand(poison, new class_1799(class_1802.field_21086, 2));
        // At 400 ticks the poison bottle is unchanged, and on tick 401 it becomes acid. That uses
        // one of the two ingredient items and the single fuel item.
        host.tick(400);
        assertTrue(window.method_7611(0).method_7677().method_31574(class_1802.field_8574));
        host.tick(1);
        assertTrue(window.method_7611(0).method_7677().method_31574(ModItems.ACID_POTION));
        assertEquals(1, window.method_7611(3).method_7677().method_7947());
        assertTrue(window.method_7611(4).method_7677().method_7960());
    }

    @Test
    void agedBottlesTurnIntoTheNextStageByQualityWhenTakenOut() {
        // Acid taken out after 150 ticks stays acid with no brew age component left on it. After
        // 200 ticks it becomes phosphoric acid, and after 241 ticks it becomes
        // class_1802.field_8777 instead. Phosphoric acid gives level 2 meth of quality 90 after
        // 210 ticks, and level 1 of quality 70 after 250.
        assertTrue(aged(ModItems.ACID_POTION, 200, false).method_31574(ModItems.PHOSPHORIC_ACID));
        assertTrue(aged(ModItems.ACID_POTION, 241, false).method_31574(class_1802.field_8777));
        class_1799 early = aged(ModItems.ACID_POTION, 150, false);
        assertTrue(early.method_31574(ModItems.ACID_POTION));
        assertFalse(early.method_57826(Viperr.METH_BREW_AGE));
        class_1799 meth = aged(ModItems.PHOSPHORIC_ACID, 210, true);
        assertTrue(meth.method_31574(ModItems.LIQUID_METH_LEVEL_2));
        assertEquals(90, meth.method_58694(Viperr.METH_QUALITY));
        // The shift-click path put the level 2 meth into the player's inventory, already
        // converted.
        assertEquals(1, player.method_31548().count(ModItems.LIQUID_METH_LEVEL_2));
        class_1799 weak = aged(ModItems.PHOSPHORIC_ACID, 250, false);
        assertTrue(weak.method_31574(ModItems.LIQUID_METH_LEVEL_1));
        assertEquals(70, weak.method_58694(Viperr.METH_QUALITY));
    }

    @Test
    void aHopperMayPutCustomBottlesInAndTheirAgeStartsOver() {
        // A fixed spot at y 70, away from the stands that openStand places along y 64.
        class_2338 pos = new class_2338(0, 70, 0);
        world.method_8501(pos, class_2246.BREWING_STAND.method_9564());
        class_2589 stand = (class_2589) world.method_8321(pos);
        class_1799 acid = new class_1799(ModItems.ACID_POTION);
        acid.method_57379(Viperr.METH_BREW_AGE, 120);
        // Insertion into slot 1 from above accepts the acid bottle, and after the call the passed
        // stack has lost its METH_BREW_AGE of 120. A meth chunk is refused.
        assertTrue(stand.method_5492(1, acid, class_2350.UP));
        assertFalse(acid.method_57826(Viperr.METH_BREW_AGE));
        assertFalse(stand.method_5492(1, new class_1799(ModItems.METH_CHUNK), class_2350.UP));
    }

    /**
     * The tests read slot 0 as input, 1 as fuel and 2 as output. Furnaces sit at z 50 so they
     * never meet the stands at z 0.
     */
    private static class_2609 furnace(class_1799 input, class_1799 fuel) {
        class_2338 pos = new class_2338(nextX += 10, 64, 50);
        world.method_8501(pos, class_2246.FURNACE.method_9564());
        class_2609 furnace = (class_2609) world.method_8321(pos);
        furnace.setStack(0, input);
        furnace.setStack(1, fuel);
        return furnace;
    }

    private static boolean lit(class_2609 furnace) {
        // Whether the furnace burns is read from the lit property of the block state at its
        // position.
        return world.method_8320(furnace.getPos()).method_11654(class_2363.field_11105);
    }

    @Test
    void resinBurnsOnlyWithAcidAndMethOnlyWithBlazePowderKeepingItsQuality() {
        // Four furnaces pair each input with each fuel, and all tick together for 200 ticks. Resin
        // with blaze fuel stays unlit and keeps its fuel. Meth with acid stays unlit and makes
        // nothing. Resin with acid makes activated opium base and uses up the acid. Meth with
        // blaze fuel is lit and makes a chunk.
        class_2609 resinOnBlaze = furnace(new class_1799(ModItems.DRY_OPIUM_RESIN), new class_1799(class_1802.field_8183));
        class_1799 meth = new class_1799(ModItems.LIQUID_METH_LEVEL_2);
        meth.method_57379(Viperr.METH_QUALITY, 90);
        // The acid furnace gets a copy, so the original stack with quality 90 can still go into
        // the last furnace.
        class_2609 methOnAcid = furnace(meth.method_7972(), new class_1799(ModItems.ACID_POTION));
        class_2609 resinOnAcid = furnace(new class_1799(ModItems.DRY_OPIUM_RESIN), new class_1799(ModItems.ACID_POTION));
        class_2609 methOnBlaze = furnace(meth, new class_1799(class_1802.field_8183));
        host.tick(200);
        assertFalse(lit(resinOnBlaze) || lit(methOnAcid));
        assertEquals(1, resinOnBlaze.method_5438(1).method_7947());
        assertTrue(methOnAcid.method_5438(2).method_7960());
        assertTrue(resinOnAcid.method_5438(2).method_31574(ModItems.ACTIVATED_OPIUM_BASE));
        assertTrue(resinOnAcid.method_5438(1).method_7960());
        assertTrue(lit(methOnBlaze));
        assertTrue(methOnBlaze.method_5438(2).method_31574(ModItems.METH_CHUNK));
        // The quality of 90 passes from the liquid to the meth chunk.
        assertEquals(90, methOnBlaze.method_5438(2).method_58694(Viperr.METH_QUALITY));
    }
}
