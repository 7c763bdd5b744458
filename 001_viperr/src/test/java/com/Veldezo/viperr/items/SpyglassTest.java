/*
 * Puts an item on the ground along each player's line of sight and lets one tick pass, then reads
 * the action bar messages that player collected. A meth stack with a quality produces one message
 * whose colour code depends on the quality. A stack without the quality component shows nothing,
 * and so does a player holding class_1802.field_8469 instead of the spyglass item.
 */
package com.Veldezo.viperr.items;

import static org.junit.jupiter.api.Assertions.*;

import com.Veldezo.viperr.Viperr;
import com.Veldezo.viperr.item.ModItems;
import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import standin.Actions;

/** Looking through a spyglass at a meth item shows its quality on the action bar. */
class SpyglassTest extends ItemsHost {
    /**
     * Counts the players made so far. Each new player stands at x = 10 times this count, so no
     * player looks at an earlier player's item.
     */
    private static int players;

    /** A player, 10 blocks east of the previous one, with an item lying 4 blocks ahead of its eyes; one tick passes. */
    private static class_3222 lookingAt(String name, boolean spyglass, class_1799 stack) {
        class_3222 player = holding(name, new class_1799(spyglass ? class_1802.field_27070 : class_1802.field_8469));
        player.setPosition(10 * players++, 64, 0);
        Actions.useItem(player, class_1268.field_5808);
        class_243 ahead = player.method_33571().method_1019(player.method_5828(1f).method_1021(4));
        // The item is dropped 0.1 below the point 4 blocks along the look vector from the eyes.
        player.method_51469().spawnEntity(new class_1542(player.method_51469(), ahead.field_1352, ahead.field_1351 - 0.1, ahead.field_1350, stack));
        host.tick(1);
        return player;
    }

    private static class_1799 meth(int quality) {
        class_1799 stack = new class_1799(ModItems.METH_CRYSTAL);
        stack.method_57379(Viperr.METH_QUALITY, quality);
        return stack;
    }

    @Test
    void theQualityIsColouredByGrade() {
        // The three samples fix one grade each: 92 gives §a, 60 gives §e and 10 gives §c. The
        // exact thresholds between grades are not pinned down here.
        assertEquals("§aКачество: 92%", lookingAt("Scout", true, meth(92)).overlayMessages.get(0));
        assertEquals("§eКачество: 60%", lookingAt("Scout2", true, meth(60)).overlayMessages.get(0));
        assertEquals("§cКачество: 10%", lookingAt("Scout3", true, meth(10)).overlayMessages.get(0));
    }

    @Test
    void itemsWithoutQualityOrAPlayerWithoutSpyglassShowNothing() {
        assertTrue(lookingAt("Birdwatcher", true, new class_1799(ModItems.METH_CHUNK)).overlayMessages.isEmpty());
        assertTrue(lookingAt("NakedEye", false, meth(92)).overlayMessages.isEmpty());
    }
}
