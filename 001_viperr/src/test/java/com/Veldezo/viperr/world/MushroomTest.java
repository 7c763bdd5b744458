/*
 * Tests spore items and the unknown mushroom crop by driving a running server: each test places
 * blocks in one shared world, joins a named player set up by standingOn, uses the held item
 * through Actions.useOnBlock, and advances time with host.tick. It then checks block states,
 * dropped item entities and the held stack. The three tests work at x 0, 100 and 200, apart from
 * each other. The server is started once before all tests and stopped after them, so blocks set by
 * one test stay in the world while the others run.
 */
package com.Veldezo.viperr.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Veldezo.viperr.block.ModBlocks;
import com.Veldezo.viperr.block.UnknownMushroomBlock;
import com.Veldezo.viperr.item.ModItems;
import java.nio.file.Path;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Actions;
import standin.Host;

/** Brushing nylium for spores and unknown spores grown on soul sand, through UseBlockCallback and the world tick. */
class MushroomTest {
    /**
     * Every helper and assertion uses this one hand, so the stack put in, used and read back all
     * sit in the same slot.
     */
    private static final class_1268 HAND = class_1268.field_5808;
    @TempDir
    static Path dir;
    private static Host host;
    private static class_3218 world;

    @BeforeAll
    static void start() {
        host = Host.start(dir);
        // Cached once; every test and the dropped helper read and write this same world object.
        world = host.server().method_30002();
    }

    @AfterAll
    static void stop() {
        host.stop();
    }

    /** A player standing on the block at pos, looking straight down at it, with the stack in hand. */
    private static class_3222 standingOn(String name, class_2338 pos, class_1799 stack) {
        class_3222 player = host.join(name);
        // Puts the player's feet at the centre of the block's top face: pos (0, 64, 0) gives (0.5,
        // 65, 0.5).
        player.setPosition(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5);
        player.setRotation(0, 90);
        player.method_6122(HAND, stack);
        return player;
    }

    private static boolean dropped(class_2338 pos, class_1799 stack) {
        // The box is one block wide and two tall, from pos upward: for (0, 64, 0) it runs from (0,
        // 64, 0) to (1, 66, 1), so items resting on top of the block are counted.
        class_238 box = new class_238(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1,
                pos.method_10264() + 2, pos.method_10260() + 1);
        // Only exactly one matching item entity counts as dropped, so two separate drops would
        // also fail the check.
        return world.method_8390(class_1542.class, box, e -> e.method_6983().method_31574(stack.method_7909())).size() == 1;
    }

    @Test
    void brushingCrimsonNyliumFor100TicksDropsSporesAndLeavesNetherrack() {
        class_2338 pos = new class_2338(0, 64, 0);
        world.method_8501(pos, class_2246.field_22120.method_9564());
        class_3222 player = standingOn("Brusher", pos, new class_1799(class_1802.field_42716));
        assertEquals(class_1269.field_52422, Actions.useOnBlock(player, HAND, pos));
        assertTrue(player.method_6115());
        // 99 ticks and then 1 pins the change to exactly the 100th tick after use started.
        host.tick(99);
        assertTrue(world.method_8320(pos).method_27852(class_2246.field_22120));
        host.tick(1);
        assertTrue(world.method_8320(pos).method_27852(class_2246.field_10515));
        assertTrue(dropped(pos, new class_1799(ModItems.CRIMSON_SPORES)));
        // After completion the held stack has taken 1 damage and the player is no longer using the
        // item.
        assertEquals(1, player.method_5998(HAND).method_7919());
        assertFalse(player.method_6115());
    }

    @Test
    void brushingStopsWhenThePlayerLooksAway() {
        class_2338 pos = new class_2338(100, 64, 0);
        world.method_8501(pos, class_2246.field_22113.method_9564());
        class_3222 player = standingOn("Distracted", pos, new class_1799(class_1802.field_42716));
        Actions.useOnBlock(player, HAND, pos);
        host.tick(50);
        // Looking up at tick 50 and back down for another 100 ticks gives 250 ticks in all. If
        // progress had only paused at 50, the last 100 ticks would finish it, so an unchanged
        // block shows the brushing ended and did not resume.
        player.setRotation(0, -90);
        host.tick(100);
        player.setRotation(0, 90);
        host.tick(100);
        assertTrue(world.method_8320(pos).method_27852(class_2246.field_22113));
        assertFalse(dropped(pos, new class_1799(ModItems.WARPED_SPORES)));
    }

    @Test
    void sporesOnSoulSandGrowOneAgeEvery1800TicksAndTheRipeCropIsPickedByHand() {
        class_2338 soil = new class_2338(200, 64, 0);
        class_2338 crop = soil.method_10084();
        world.method_8501(soil, class_2246.field_10114.method_9564());
        // The neighbour at x + 1 gets the block that brushing left behind in the first test, to
        // check that spores are refused there.
        world.method_8501(soil.method_10069(1, 0, 0), class_2246.field_10515.method_9564());
        // The player stands 3 blocks away on z, holding 2 spores, so a single successful plant
        // leaves a count of 1.
        class_3222 player = standingOn("Farmer", soil.method_10069(0, 0, 3), new class_1799(ModItems.UNKNOWN_SPORES, 2));
        Actions.useOnBlock(player, HAND, soil.method_10069(1, 0, 0));
        assertTrue(world.method_8320(soil.method_10069(1, 1, 0)).method_26215(), "not on netherrack");
        Actions.useOnBlock(player, HAND, soil);
        assertEquals(1, player.method_5998(HAND).method_7947());
        UnknownMushroomBlock block = (UnknownMushroomBlock) ModBlocks.UNKNOWN_MUSHROOM_CROP;
        assertEquals(0, block.method_9829(world.method_8320(crop)));

        // Emptying the hand means the use on the unripe crop below tests a bare hand, which must
        // return field_5811.
        player.method_6122(HAND, class_1799.field_8037);
        assertEquals(class_1269.field_5811, Actions.useOnBlock(player, HAND, crop));
        host.tick(1799);
        assertEquals(0, block.method_9829(world.method_8320(crop)));
        host.tick(1);
        assertEquals(1, block.method_9829(world.method_8320(crop)));
        // With one age every 1800 ticks, 6 more intervals take age 1 to age 7, which method_9825
        // must accept as ripe.
        host.tick(6 * 1800);
        class_2680 ripe = world.method_8320(crop);
        assertTrue(block.method_9825(ripe));
        host.tick(1800);
        // The same state object after 1800 more ticks shows nothing about the ripe crop changed.
        assertSame(ripe, world.method_8320(crop));

        // Using a bare hand on the ripe crop puts exactly one UNKNOWN_MUSHROOM into the inventory
        // and leaves the crop position passing method_26215.
        assertEquals(class_1269.field_52422, Actions.useOnBlock(player, HAND, crop));
        assertEquals(1, player.method_31548().count(ModItems.UNKNOWN_MUSHROOM));
        assertTrue(world.method_8320(crop).method_26215());
    }
}
