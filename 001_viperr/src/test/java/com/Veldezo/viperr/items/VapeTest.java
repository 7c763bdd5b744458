/*
 * Looks up vapes by id in the "vapeaholic" namespace and uses them through Actions.useItem. Each
 * puff starts a use, checks that the player is using the item, ticks 20 and checks that the use
 * has ended. The tests then inspect status effects, the VAPE_FUEL and VAPE_SHOTS components on the
 * held stack, and the last particles and sounds. Time only advances through these ticks, so n
 * puffs move the world on by 20n ticks.
 */
package com.Veldezo.viperr.items;

import static org.junit.jupiter.api.Assertions.*;

import com.Veldezo.viperr.Viperr;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import standin.Actions;

/** Vapes drink 20 ticks, then clear fatigue and weakness, count puffs and charge ring shots when sneaking. */
class VapeTest extends ItemsHost {
    private static class_3222 vaping(String name, String vape) {
        return holding(name, new class_1799(class_7923.field_41178.get(class_2960.method_60655("vapeaholic", vape))));
    }

    private static void puff(class_3222 player) {
        assertSame(class_1269.field_5812, Actions.useItem(player, class_1268.field_5808));
        assertTrue(player.method_6115());
        host.tick(20);
        assertFalse(player.method_6115());
    }

    @Test
    void aPuffTakesTwentyTicksAndClearsFatigueAndWeakness() {
        class_3222 player = vaping("Puffer", "vape");
        player.method_6092(new class_1293(class_1294.field_5901, 1000, 0));
        player.method_6092(new class_1293(class_1294.field_5911, 1000, 0));
        // Fuel 3 is set before the puff. After the puff the component is gone and the shot count
        // reads 0.
        held(player).method_57379(Viperr.VAPE_FUEL, 3);
        Actions.useItem(player, class_1268.field_5808);
        // At 19 ticks the use has not finished, so class_1294.field_5901 is still present. The
        // 20th tick ends the use and clears both effects.
        host.tick(19);
        assertTrue(player.hasStatusEffect(class_1294.field_5901));
        host.tick(1);
        assertFalse(player.hasStatusEffect(class_1294.field_5901));
        assertFalse(player.hasStatusEffect(class_1294.field_5911));
        // class_1294.field_5924 follows a plain puff but not an hqd puff (see the last test), so
        // it marks a counted puff.
        assertTrue(player.hasStatusEffect(class_1294.field_5924));
        assertNull(held(player).method_58694(Viperr.VAPE_FUEL));
        assertEquals(0, held(player).method_58694(Viperr.VAPE_SHOTS));
        assertEquals("vapeaholic:breathing", lastSound(player));
    }

    @Test
    void morePuffsGiveNauseaThenPoisonWhileOnePuffDecaysEveryHundredTicks() {
        // Puffs 1 to 3 end at ticks 20, 40 and 60 without nausea, and puff 4 at tick 80 brings it.
        // Puffs 5 to 7 end at ticks 100 to 140, and the single decay at tick 100 makes seven puffs
        // count as six, so there is no poison yet. Puff 8 at tick 160 makes the count seven, and
        // poison appears.
        class_3222 player = vaping("Chain", "vape_drug");
        for (int i = 1; i <= 3; i++) {
            puff(player);
        }
        assertFalse(player.hasStatusEffect(class_1294.field_5916));
        puff(player);
        assertTrue(player.hasStatusEffect(class_1294.field_5916));
        for (int i = 5; i <= 7; i++) {
            puff(player);
        }
        assertFalse(player.hasStatusEffect(class_1294.field_5899), "the count decayed once at tick 100");
        puff(player);
        assertTrue(player.hasStatusEffect(class_1294.field_5899));
    }

    @Test
    void aSneakingPuffChargesNineRingsAndEachUseShootsOne() {
        class_3222 player = vaping("Ringer", "hqd_blue");
        class_3218 world = player.method_51469();
        player.setSneaking(true);
        puff(player);
        // Sneaking turns the puff into a charge of 9 shots, with no puff counted. The last
        // particle the puff adds is class_2398.field_17430.
        assertEquals(9, held(player).method_58694(Viperr.VAPE_SHOTS));
        assertFalse(player.hasStatusEffect(class_1294.field_5924), "an hqd counts no puffs");
        int particles = world.particles.size();
        assertSame(class_2398.field_17430, world.particles.get(particles - 1).type());
        // A use with shots left fires at once instead of starting a 20-tick use. It takes the shot
        // count from 9 to 8, adds exactly one KOLECHKO particle right after the recorded count,
        // and plays a snowball throw sound.
        assertSame(class_1269.field_5812, Actions.useItem(player, class_1268.field_5808));
        assertFalse(player.method_6115());
        assertEquals(8, held(player).method_58694(Viperr.VAPE_SHOTS));
        assertEquals(particles + 1, world.particles.size());
        assertSame(Viperr.KOLECHKO, world.particles.get(particles).type());
        assertEquals("minecraft:entity.snowball.throw", lastSound(player));
    }
}
