/*
 * Each test has a player use a stack of two items through Actions.useItem and ticks for exactly
 * the item's use time. It then checks the drug value, adjusted for one decay step, the status
 * effects with their amplifiers, and how many items are left. Host and the helpers holding and
 * held come from ItemsHost.
 */
package com.Veldezo.viperr.items;

import static org.junit.jupiter.api.Assertions.*;

import com.Veldezo.viperr.Viperr;
import com.Veldezo.viperr.drug.DrugProperties;
import com.Veldezo.viperr.drug.DrugType;
import com.Veldezo.viperr.item.ModItems;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1291;
import net.minecraft.class_1294;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import org.junit.jupiter.api.Test;
import standin.Actions;

/** Joint, opium, meth crystal and dried mushroom raise their drug value and addiction and give effects. */
class DrugItemsTest extends ItemsHost {
    /** The player takes the stack in the main hand and uses it for the given ticks. */
    private static class_3222 consume(class_3222 player, class_1799 stack, int ticks) {
        player.method_6122(class_1268.field_5808, stack);
        // The use must start with field_5812. The player is still using after ticks - 1 and stops
        // on the next tick, so ticks is the exact use duration.
        assertSame(class_1269.field_5812, Actions.useItem(player, class_1268.field_5808));
        host.tick(ticks - 1);
        assertTrue(player.method_6115());
        host.tick(1);
        assertFalse(player.method_6115());
        return player;
    }

    private static class_1799 two(class_1792 item) {
        return new class_1799(item, 2);
    }

    /** The drug value as given: the server tick that finished the use already took one decay step (0.00015) off. */
    private static float value(class_3222 player, DrugType type) {
        // Adds back the single 0.00015 decay step, so 0.1 given compares against 0.1.
        return DrugProperties.of(player).getDrugValue(type) + 0.00015f;
    }

    private static int amplifier(class_3222 player, class_6880<class_1291> effect) {
        return player.getStatusEffect(effect).getAmplifier();
    }

    @Test
    void aJointIsLitByFlintAndSteelInTheOffHandAndSmokesFortyEightTicks() {
        class_3222 unlit = holding("Unlit", two(ModItems.JOINT));
        // With nothing in the off hand, using the joint returns field_5811 and no use starts.
        assertSame(class_1269.field_5811, Actions.useItem(unlit, class_1268.field_5808));
        assertFalse(unlit.method_6115());
        class_3222 player = host.join("Smoker");
        player.method_6122(class_1268.field_5810, new class_1799(class_1802.field_8884));
        consume(player, two(ModItems.JOINT), 48);
        assertEquals(0.1f, value(player, DrugType.PSYCHEDELIC_LIGHT), 1e-6);
        assertTrue(player.hasStatusEffect(class_1294.field_5903));
        // Of the two joints one is consumed, and lighting it plays the flintandsteel use sound in
        // the server world.
        assertEquals(1, held(player).method_7947());
        assertTrue(player.method_51469().sounds.stream().anyMatch(s -> s.sound().id().method_12832().equals("item.flintandsteel.use")));
    }

    @Test
    void opiumPowderAndBrickAreOpiates() {
        class_3222 powder = consume(host.join("Poppy"), two(ModItems.OPIUM_POWDER), 24);
        // Powder gives 0.2 and brick 0.4 of OPIATE_HEAVY, and only the brick adds field_5910, at
        // amplifier 2.
        assertEquals(0.2f, value(powder, DrugType.OPIATE_HEAVY), 1e-6);
        assertTrue(powder.hasStatusEffect(class_1294.field_5917));
        assertFalse(powder.hasStatusEffect(class_1294.field_5910));
        class_3222 brick = consume(host.join("Brick"), two(ModItems.OPIUM_BRICK), 24);
        assertEquals(0.4f, value(brick, DrugType.OPIATE_HEAVY), 1e-6);
        assertEquals(2, amplifier(brick, class_1294.field_5910));
    }

    @Test
    void methQualityPicksTheStimulantTier() {
        class_1799 pure = two(ModItems.METH_CRYSTAL);
        // Quality picks the tier: 90 gives STIMULANT_HEAVY 0.35 and no quality gives
        // STIMULANT_MEDIUM 0.45. Quality 30 gives STIMULANT_LIGHT 0.6, plus field_5916 for 900
        // ticks.
        pure.method_57379(Viperr.METH_QUALITY, 90);
        class_3222 high = consume(host.join("Pure"), pure, 24);
        assertEquals(0.35f, value(high, DrugType.STIMULANT_HEAVY), 1e-6);
        assertEquals(2, amplifier(high, class_1294.field_5917));
        assertFalse(high.hasStatusEffect(class_1294.field_5899));
        assertEquals(0.45f, value(consume(host.join("Plain"), two(ModItems.METH_CRYSTAL), 24), DrugType.STIMULANT_MEDIUM), 1e-6);
        class_1799 dirty = two(ModItems.METH_CRYSTAL);
        dirty.method_57379(Viperr.METH_QUALITY, 30);
        class_3222 low = consume(host.join("Dirty"), dirty, 24);
        assertEquals(0.6f, value(low, DrugType.STIMULANT_LIGHT), 1e-6);
        assertEquals(1, amplifier(low, class_1294.field_5899));
        assertEquals(900, low.getStatusEffect(class_1294.field_5916).getDuration());
    }

    @Test
    void driedMushroomIsAPsychedelicAndCreativePlayersKeepIt() {
        class_3222 player = host.join("Forager");
        // field_7477 is set before the use; the count staying at 2 shows that no item is taken.
        player.method_31549().field_7477 = true;
        consume(player, two(ModItems.DRIED_UNKNOWN_MUSHROOM), 32);
        assertEquals(0.15f, value(player, DrugType.PSYCHEDELIC_MEDIUM), 1e-6);
        assertEquals(2, amplifier(player, class_1294.field_5926));
        assertTrue(player.hasStatusEffect(class_1294.field_5902));
        assertEquals(2, held(player).method_7947());
    }
}
