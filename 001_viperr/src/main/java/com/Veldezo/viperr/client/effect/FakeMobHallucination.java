/*
 * Decides which nearby entities should be shown as a different mob type, keeping each choice in a
 * map from the entity's method_5628 id to a class_1299 type that isReplaced() and
 * getReplacementType() expose. tick() gives each unmapped entity in range a small random chance
 * per call to be mapped. Entities accepted by isPassiveMob() get a random HOSTILE_MOBS entry, and
 * those accepted by isHostileMob() get a random PASSIVE_MOBS entry, each direction gated by
 * HallucinationClientConfig. forceSpawn() and forceAutoReplace() add mappings directly and switch
 * on forced mode, which stops tick() until reset().
 */
package com.Veldezo.viperr.client.effect;

import com.Veldezo.viperr.client.config.HallucinationClientConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10730;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1420;
import net.minecraft.class_1428;
import net.minecraft.class_1438;
import net.minecraft.class_1440;
import net.minecraft.class_1451;
import net.minecraft.class_1452;
import net.minecraft.class_1453;
import net.minecraft.class_1456;
import net.minecraft.class_1463;
import net.minecraft.class_1472;
import net.minecraft.class_1477;
import net.minecraft.class_1481;
import net.minecraft.class_1493;
import net.minecraft.class_1495;
import net.minecraft.class_1498;
import net.minecraft.class_1500;
import net.minecraft.class_1501;
import net.minecraft.class_1545;
import net.minecraft.class_1548;
import net.minecraft.class_1550;
import net.minecraft.class_1551;
import net.minecraft.class_1559;
import net.minecraft.class_1560;
import net.minecraft.class_1564;
import net.minecraft.class_1571;
import net.minecraft.class_1576;
import net.minecraft.class_1577;
import net.minecraft.class_1584;
import net.minecraft.class_1589;
import net.minecraft.class_1590;
import net.minecraft.class_1593;
import net.minecraft.class_1604;
import net.minecraft.class_1606;
import net.minecraft.class_1613;
import net.minecraft.class_1614;
import net.minecraft.class_1621;
import net.minecraft.class_1627;
import net.minecraft.class_1628;
import net.minecraft.class_1632;
import net.minecraft.class_1634;
import net.minecraft.class_1639;
import net.minecraft.class_1640;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_310;
import net.minecraft.class_3701;
import net.minecraft.class_4019;
import net.minecraft.class_4760;
import net.minecraft.class_4836;
import net.minecraft.class_4985;
import net.minecraft.class_5136;
import net.minecraft.class_5419;
import net.minecraft.class_5762;
import net.minecraft.class_5776;
import net.minecraft.class_6053;
import net.minecraft.class_7102;
import net.minecraft.class_7110;
import net.minecraft.class_7260;
import net.minecraft.class_7689;
import net.minecraft.class_8153;
import net.minecraft.class_9069;

/**
 * Substitui mobs visualmente (alucinacao)
 */
@Environment(EnvType.CLIENT)
public class FakeMobHallucination {
    /**
     * Used both for the per-entity roll and for picking the replacement type.
     */
    private static final Random RANDOM = new Random();


    /**
     * Looks given to entities that isPassiveMob() accepts; picked uniformly, so each of the 23
     * entries has a 1 in 23 chance.
     */
    private static final class_1299<?>[] HOSTILE_MOBS = {
            class_1299.field_6051,
            class_1299.field_6137,
            class_1299.field_6046,
            class_1299.field_6079,
            class_1299.field_6091,
            class_1299.field_6145,
            class_1299.field_6099,
            class_1299.field_6076,
            class_1299.field_6078,
            class_1299.field_6059,
            class_1299.field_6117,
            class_1299.field_6105,
            class_1299.field_6134,
            class_1299.field_38095,
            class_1299.field_6116,
            class_1299.field_6119,
            class_1299.field_6086,
            class_1299.field_6090,
            class_1299.field_6107,
            class_1299.field_21973,
            class_1299.field_25751,
            class_1299.field_23696,
            class_1299.field_6118
    };

    /**
     * Looks given to entities that isHostileMob() accepts, picked uniformly from the 22 entries.
     */
    private static final class_1299<?>[] PASSIVE_MOBS = {
            class_1299.field_6093,
            class_1299.field_6085,
            class_1299.field_6115,
            class_1299.field_6132,
            class_1299.field_6140,
            class_1299.field_6139,
            class_1299.field_6067,
            class_1299.field_16281,
            class_1299.field_6055,
            class_1299.field_6104,
            class_1299.field_6074,
            class_1299.field_6146,
            class_1299.field_17943,
            class_1299.field_6113,
            class_1299.field_6077,
            class_1299.field_6143,
            class_1299.field_30052,
            class_1299.field_28315,
            class_1299.field_37419,
            class_1299.field_42622,
            class_1299.field_40116,
            class_1299.field_47754
    };
    

    /**
     * Keyed by the int from method_5628 rather than by the entity object. Entries leave in
     * tick()'s final pass once that id no longer resolves or the entity reports method_31481.
     */
    private final Map<Integer, class_1299<?>> replacementMap = new HashMap<>();
    

    /**
     * Set by the force methods and cleared only by reset(); while set, tick() neither adds nor
     * prunes entries.
     */
    private boolean forcedMode = false;
    
    public void tick(class_310 client, float intensity) {
        // se está em modo forçado, nao faz substituições automáticas
        if (forcedMode) return;

        // A missing player or world, or intensity below 0.01, wipes every mapping, so ending the
        // effect restores all mobs on the next tick.
        if (client.field_1724 == null || client.field_1687 == null || intensity < 0.01f) {
            replacementMap.clear();
            return;
        }


        // Example: with the default 50% and intensity 1.0 this is 0.5 * (0.03 + 0.04) = 0.035, a
        // 3.5% chance per eligible entity per tick; at intensity 0.5 it is 0.5 * 0.05 = 0.025.
        float replacementChancePerTick = (HallucinationClientConfig.mobTransformPercent() / 100f) * (0.03f + intensity * 0.04f);

        for (class_1297 entity : client.field_1687.method_18112()) {
            // Once mapped, an entity keeps its replacement type and is never re-rolled.
            if (replacementMap.containsKey(entity.method_5628())) {
                continue;
            }

            double distance = client.field_1724.method_5858(entity);
            // Entities whose method_5858 value is 10000 or more are left alone; countPassiveMobs()
            // and forceAutoReplace() use the same limit.
            if (distance >= 10000) {
                continue;
            }

            // One roll decides both directions. The passive test comes first, and its continue
            // stops a mapped entity from also being tested as hostile.
            if (RANDOM.nextFloat() < replacementChancePerTick) {
                if (HallucinationClientConfig.passiveToHostile() && isPassiveMob(entity)) {
                    class_1299<?> randomHostile = HOSTILE_MOBS[RANDOM.nextInt(HOSTILE_MOBS.length)];
                    replacementMap.put(entity.method_5628(), randomHostile);
                    continue;
                }

                // Reached when the passive branch did not map the entity, either because it is
                // switched off or because isPassiveMob() rejected the entity.
                if (HallucinationClientConfig.hostileToPassive() && isHostileMob(entity)) {
                    class_1299<?> randomPassive = PASSIVE_MOBS[RANDOM.nextInt(PASSIVE_MOBS.length)];
                    replacementMap.put(entity.method_5628(), randomPassive);
                }
            }
        }

        // Runs after the loop, so ids added this tick are checked too. An id whose method_8469
        // lookup returns null, or whose entity reports method_31481, is dropped.
        replacementMap.entrySet().removeIf(entry -> {
            class_1297 entity = client.field_1687.method_8469(entry.getKey());
            return entity == null || entity.method_31481();
        });
    }
    

    /**
     * Type test deciding which entities may be shown as a HOSTILE_MOBS entry, in tick(),
     * forceSpawn(), forceAutoReplace() and countPassiveMobs().
     */
    private boolean isPassiveMob(class_1297 entity) {
        return entity instanceof class_1452 ||
               entity instanceof class_10730 ||
               entity instanceof class_1472 ||
               entity instanceof class_1428 ||
               entity instanceof class_1463 ||
               entity instanceof class_1498 ||
               entity instanceof class_1495 ||
               entity instanceof class_1500 ||
               entity instanceof class_1501 ||
               entity instanceof class_1440 ||
               entity instanceof class_1456 ||
               entity instanceof class_3701 ||
               entity instanceof class_1451 ||
               entity instanceof class_1493 ||
               entity instanceof class_1453 ||
               entity instanceof class_4019 ||
               entity instanceof class_1481 ||
               entity instanceof class_1646 ||
               entity instanceof class_1477 ||
               entity instanceof class_1420 ||
               entity instanceof class_1438 ||
               entity instanceof class_4985 ||
               entity instanceof class_6053 ||
               entity instanceof class_5762 ||
               entity instanceof class_5776 ||
               entity instanceof class_7102 ||
               entity instanceof class_7110 ||
               entity instanceof class_8153 ||
               entity instanceof class_7689 ||
               entity instanceof class_9069;
    }
    

    /**
     * Type test for the reverse direction; only an entity accepted here is turned into a
     * PASSIVE_MOBS entry.
     */
    private boolean isHostileMob(class_1297 entity) {
        return entity instanceof class_1642 ||
               entity instanceof class_1613 ||
               entity instanceof class_1548 ||
               entity instanceof class_1628 ||
               entity instanceof class_1560 ||
               entity instanceof class_1640 ||
               entity instanceof class_1545 ||
               entity instanceof class_1639 ||
               entity instanceof class_1593 ||
               entity instanceof class_1634 ||
               entity instanceof class_1632 ||
               entity instanceof class_1604 ||
               entity instanceof class_1584 ||
               entity instanceof class_7260 ||
               entity instanceof class_1550 ||
               entity instanceof class_1564 ||
               entity instanceof class_1571 ||
               entity instanceof class_4760 ||
               entity instanceof class_5419 ||
               entity instanceof class_5136 ||
               entity instanceof class_1577 ||
               entity instanceof class_1621 ||
               entity instanceof class_1589 ||
               entity instanceof class_1614 ||
               entity instanceof class_1559 ||
               entity instanceof class_1590 ||
               entity instanceof class_4836 ||
               entity instanceof class_1551 ||
               entity instanceof class_1576 ||
               entity instanceof class_1627 ||
               entity instanceof class_1606;
    }
    

    public boolean isReplaced(class_1297 entity) {
        return replacementMap.containsKey(entity.method_5628());
    }
    

    /**
     * Returns null for an entity with no mapping, so callers must check isReplaced() first or
     * handle null.
     */
    public class_1299<?> getReplacementType(class_1297 entity) {
        return replacementMap.get(entity.method_5628());
    }
    
    /**
     * The only way out of forced mode; also drops every mapping so all mobs show as themselves.
     */
    public void reset() {
        replacementMap.clear();
        forcedMode = false;
    }

    /**
     * Maps passive entities to the given type in iteration order, ignoring distance and chance,
     * and skipping ones already mapped. Because the count test comes after the put, a count of 0
     * or less still maps the first eligible entity. Needs client.field_1687 to be set.
     */
    public void forceSpawn(class_310 client, class_1299<?> type, int count) {
        forcedMode = true;
        int replaced = 0;
        
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (replacementMap.containsKey(entity.method_5628())) continue;
            if (!isPassiveMob(entity)) continue;
            
            replacementMap.put(entity.method_5628(), type);
            replaced++;
            if (replaced >= count) break;
        }
    }
    
    /**
     * Counts entities isPassiveMob() accepts within the same 10000 limit as tick(). Returns 0 when
     * the player or world is missing, and changes no state.
     */
    public int countPassiveMobs(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null) return 0;
        int count = 0;
        
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (isPassiveMob(entity)) {
                double distance = client.field_1724.method_5858(entity);
                if (distance < 10000) {
                    count++;
                }
            }
        }
        
        return count;
    }
    
    /**
     * Maps every unmapped passive entity within the 10000 limit to a random HOSTILE_MOBS entry in
     * one pass, with no roll and no config check. Needs both client.field_1724 and
     * client.field_1687 to be set.
     */
    public void forceAutoReplace(class_310 client, float intensity) {
        forcedMode = true;
        int replaced = 0;
        
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (replacementMap.containsKey(entity.method_5628())) continue;
            
            if (isPassiveMob(entity)) {
                double distance = client.field_1724.method_5858(entity);
                if (distance < 10000) {
                    class_1299<?> randomHostile = HOSTILE_MOBS[RANDOM.nextInt(HOSTILE_MOBS.length)];
                    replacementMap.put(entity.method_5628(), randomHostile);
                    replaced++;
                }
            }
        }
    }
    

    public List<class_1297> getFakeEntities() {
        return new ArrayList<>();
    }
}
