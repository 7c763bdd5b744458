/*
 * Uses potions through Actions.useItem on players joined via ItemsHost, then checks the result
 * code, status effects, the stack left in hand, empty bottles in the inventory, sounds and sent
 * payloads. A potion with the padded custom name " Energetic " gives speed, a bottle, and a
 * heartbeat sound when used again within the minute. Drug potions from ModItems.createDrug carry
 * their type, strength and duration as components. A drug potion whose type string matches no
 * DrugType is still used up, but adds no drug load and returns no bottle.
 */
package com.Veldezo.viperr.items;

import static org.junit.jupiter.api.Assertions.*;

import com.Veldezo.viperr.Viperr;
import com.Veldezo.viperr.drug.DrugProperties;
import com.Veldezo.viperr.drug.DrugType;
import com.Veldezo.viperr.item.ModItems;
import com.Veldezo.viperr.network.DrugSyncPayload;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;
import standin.Actions;

/** Energetic potions and drug potions, both through DrugConsumptionHandler's UseItemCallback. */
class PotionTest extends ItemsHost {
    /**
     * Sets the custom name through the component class_9334.field_49631. The energetic tests tell
     * potions apart only by this name.
     */
    private static class_1799 named(String name, int count) {
        class_1799 potion = new class_1799(class_1802.field_8574, count);
        potion.method_57379(class_9334.field_49631, class_2561.method_43470(name));
        return potion;
    }

    private static class_1269 use(class_3222 player) {
        return Actions.useItem(player, class_1268.field_5808);
    }

    /**
     * Counts every warden heartbeat sound recorded in the player's world so far, so the count only
     * grows during a test.
     */
    private static long heartbeats(class_3222 player) {
        return player.method_51469().sounds.stream().filter(s -> s.sound().id().method_12832().equals("entity.warden.heartbeat")).count();
    }

    @Test
    void anEnergeticGivesSpeedAndABottleAndASecondOneWithinAMinuteAHeartbeat() {
        // Three potions cover the three uses below. The spaces around the name show that the match
        // still accepts a padded name.
        class_3222 player = holding("Runner", named(" Energetic ", 3));
        assertSame(class_1269.field_5812, use(player));
        // After the first use the effect is at amplifier 1, the stack drops from 3 to 2, and one
        // class_1802.field_8469 goes to the inventory, with no heartbeat yet.
        assertEquals(1, player.getStatusEffect(class_1294.field_5904).getAmplifier());
        assertEquals(2, held(player).method_7947());
        assertEquals(1, player.method_31548().count(class_1802.field_8469));
        assertEquals(0, heartbeats(player));
        // The second use comes exactly 1200 ticks (60 s) after the first and still counts as
        // within the minute, so one heartbeat plays. The third comes 1201 ticks after the second,
        // one tick too late, so the count stays at 1.
        host.tick(1200);
        use(player);
        assertEquals(1, heartbeats(player));
        host.tick(1201);
        use(player);
        assertEquals(1, heartbeats(player), "the last use was more than 60 s before");
    }

    @Test
    void otherNamesOrNoNameAreNoEnergetic() {
        // The name "энергетик" returns the same result code as the energetic potion. The unnamed
        // potion and one named "tea" return class_1269.field_5811 and give no speed.
        assertSame(class_1269.field_5812, use(holding("Russian", named("энергетик", 1))));
        class_3222 plain = holding("Thirsty", new class_1799(class_1802.field_8574));
        assertSame(class_1269.field_5811, use(plain));
        assertFalse(plain.hasStatusEffect(class_1294.field_5904));
        assertSame(class_1269.field_5811, use(holding("Tea", named("tea", 1))));
    }

    @Test
    void aDrugPotionAppliesItsTypeStrengthAndDuration() {
        // With strength 1.0 and 600 ticks, the use must store a drug value of exactly 1.0 for the
        // type, give one effect at amplifier 1 and another lasting 600 ticks.
        class_3222 player = holding("Chemist", ModItems.createDrug("Speedball", 0xff0000, DrugType.STIMULANT_HEAVY, 1.0f, 600));
        // The payload count is recorded before the use, so the payload at this index is the first
        // one the use sends.
        int payloads = player.receivedPayloads.size();
        assertSame(class_1269.field_5812, use(player));
        assertEquals(1.0f, DrugProperties.of(player).getDrugValue(DrugType.STIMULANT_HEAVY));
        assertEquals(1, player.getStatusEffect(class_1294.field_5910).getAmplifier());
        assertEquals(600, player.getStatusEffect(class_1294.field_5904).getDuration());
        assertTrue(held(player).method_7960());
        assertEquals(1, player.method_31548().count(class_1802.field_8469));
        assertInstanceOf(DrugSyncPayload.class, player.receivedPayloads.get(payloads));
        assertEquals("minecraft:entity.generic.drink", lastSound(player));
    }

    @Test
    void aDrugPotionOfAnUnknownTypeIsUsedUpWithoutEffect() {
        // The type component is overwritten with a string no DrugType matches. The potion must
        // still empty the hand, but it adds no load and, unlike a known drug, leaves no bottle in
        // the inventory.
        class_1799 potion = ModItems.createDrug("Mystery", 0, DrugType.OPIATE_LIGHT, 0.5f, 600);
        potion.method_57379(Viperr.DRUG_TYPE, "aspirin");
        class_3222 player = holding("Tester", potion);
        assertSame(class_1269.field_5812, use(player));
        assertEquals(0f, DrugProperties.of(player).getDrugLoad());
        assertTrue(held(player).method_7960());
        assertEquals(0, player.method_31548().count(class_1802.field_8469));
    }
}
