/*
 * Registers the mod's particle, item data components, damage type, items, recipes, block entities,
 * fuels, network payloads and commands, then wires server events to drive per-player drug state.
 * Each player's DrugProperties is loaded from PlayerDrugData on join, saved on disconnect and at
 * server stop, and advanced every server tick. Clients get that state through sync payloads. The
 * tick handler also runs addiction, toxic fumes, vape puff decay and the respirator and spyglass
 * readouts on the actionbar. DrugProperties.of(player) may return null; per-player drug work is
 * skipped in that case.
 */
package com.Veldezo.viperr;

import com.Veldezo.viperr.addiction.AddictionManager;
import com.Veldezo.viperr.block.HeatedCauldronBlock;
import com.Veldezo.viperr.block.HeatedCauldronBlockEntity;
import com.Veldezo.viperr.block.ModBlockEntities;
import com.Veldezo.viperr.commands.AddictionCommands;
import com.Veldezo.viperr.commands.DrugCommands;
import com.Veldezo.viperr.config.HallucinationServerConfig;
import com.Veldezo.viperr.data.PlayerDrugData;
import com.Veldezo.viperr.drug.DrugProperties;
import com.Veldezo.viperr.drug.DrugType;
import com.Veldezo.viperr.event.DrugConsumptionHandler;
import com.Veldezo.viperr.event.MushroomInteractionHandler;
import com.Veldezo.viperr.event.ToxicFumeHandler;
import com.Veldezo.viperr.item.ModItems;
import com.Veldezo.viperr.item.VapePuffTracker;
import com.Veldezo.viperr.network.DrugSyncPayload;
import com.Veldezo.viperr.network.HallucinationConfigPayload;
import com.Veldezo.viperr.network.WithdrawalSyncPayload;
import com.Veldezo.viperr.recipe.ModRecipes;
import com.mojang.serialization.Codec;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.fabricmc.fabric.api.registry.FuelRegistryEvents;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1533;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8110;
import net.minecraft.class_9135;
import net.minecraft.class_9331;
import net.minecraft.class_9334;

public class Viperr implements ModInitializer {
    /**
     * Namespace for every identifier registered in this class, including the overdose damage type
     * key and all item data components.
     */
    public static final String MOD_ID = "vapeaholic";
    public static final class_2400 KOLECHKO = FabricParticleTypes.simple();

    /**
     * Only a registry key; the damage type itself is resolved from the server's registry each time
     * overdoseDamageSource runs.
     */
    public static final class_5321<class_8110> OVERDOSE_DAMAGE_TYPE = class_5321.method_29179(
            class_7924.field_42534, class_2960.method_60655(MOD_ID, "overdose")
    );

    /**
     * Each item data component below is registered in a static initializer. It is built with a
     * Codec for saved item data and a matching packet codec for network sync, so both must agree
     * on the value type.
     */
    public static final class_9331<Integer> VAPE_FUEL = class_2378.method_10230(
        class_7923.field_49658,
        class_2960.method_60655(MOD_ID, "vape_fuel"),
        class_9331.<Integer>method_57873()
            .method_57881(Codec.INT)
            .method_57882(class_9135.field_48550)
            .method_57880()
    );

    public static final class_9331<Integer> VAPE_SHOTS = class_2378.method_10230(
        class_7923.field_49658,
        class_2960.method_60655(MOD_ID, "vape_shots"),
        class_9331.<Integer>method_57873()
            .method_57881(Codec.INT)
            .method_57882(class_9135.field_48550)
            .method_57880()
    );

    /**
     * Stored as a free-form string rather than a DrugType, so any value can be written to an item.
     */
    public static final class_9331<String> DRUG_TYPE = class_2378.method_10230(
        class_7923.field_49658,
        class_2960.method_60655(MOD_ID, "drug_type"),
        class_9331.<String>method_57873()
            .method_57881(Codec.STRING)
            .method_57882(class_9135.field_48554)
            .method_57880()
    );

    public static final class_9331<Float> DRUG_STRENGTH = class_2378.method_10230(
        class_7923.field_49658,
        class_2960.method_60655(MOD_ID, "drug_strength"),
        class_9331.<Float>method_57873()
            .method_57881(Codec.FLOAT)
            .method_57882(class_9135.field_48552)
            .method_57880()
    );

    public static final class_9331<Integer> DRUG_DURATION = class_2378.method_10230(
        class_7923.field_49658,
        class_2960.method_60655(MOD_ID, "drug_duration"),
        class_9331.<Integer>method_57873()
            .method_57881(Codec.INT)
            .method_57882(class_9135.field_48550)
            .method_57880()
    );

    // Meth item data components
    public static final class_9331<Integer> METH_QUALITY = class_2378.method_10230(
        class_7923.field_49658,
        class_2960.method_60655(MOD_ID, "meth_quality"),
        class_9331.<Integer>method_57873()
            .method_57881(Codec.INT)
            .method_57882(class_9135.field_48550)
            .method_57880()
    );

    /**
     * Integer component kept alongside METH_QUALITY; showSpyglassQuality reads only METH_QUALITY.
     */
    public static final class_9331<Integer> METH_BREW_AGE = class_2378.method_10230(
        class_7923.field_49658,
        class_2960.method_60655(MOD_ID, "meth_brew_age"),
        class_9331.<Integer>method_57873()
            .method_57881(Codec.INT)
            .method_57882(class_9135.field_48550)
            .method_57880()
    );

    @Override
    public void onInitialize() {


        // Registers the particle type created in the static field under the id "kolechko" in this
        // mod's namespace.
        class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "kolechko"), KOLECHKO);

        // Loaded before anything else so later setup and the first join sync see current config
        // values. It is reloaded every 200 ticks per player in the tick handler.
        HallucinationServerConfig.load();

        // Register items, recipes, and block entities
        ModItems.registerModItems();
        ModRecipes.registerModRecipes();
        ModBlockEntities.registerModBlockEntities();

        // Mushroom block interaction
        MushroomInteractionHandler.register();
        DrugConsumptionHandler.register();

        // Burn times are in ticks. With the usual 200 ticks per smelted item, 1600 smelts eight
        // items and 1200 smelts six.
        FuelRegistryEvents.BUILD.register((builder, context) -> {
            builder.method_61762(ModItems.ACID_POTION, 1600);
            builder.method_61762(class_1802.field_8183, 1200);
        });

        EntitySleepEvents.ALLOW_BED.register((entity, sleepingPos, state, vanillaResult) -> {
            if (entity instanceof class_3222 player) {
                DrugProperties props = DrugProperties.of(player);
                // Bed use is refused only while drug load is positive and the last substance id
                // contains "opiate". For example, a load of 3 with last substance "opiate_x"
                // blocks sleep, while a load of 0 allows it.
                if (props != null && props.getDrugLoad() > 0 && props.getLastSubstance().contains("opiate")) {
                    player.method_7353(class_2561.method_43470("Кошмары не дают вам уснуть"), true);
                    // Returning field_5814 refuses the bed and shows the message on the actionbar.
                    // Returning field_5811 leaves the decision to other handlers and vanilla
                    // rules.
                    return class_1269.field_5814;
                }
            }
            return class_1269.field_5811;
        });


        // Register payload types for networking
        PayloadTypeRegistry.playS2C().register(DrugSyncPayload.ID, DrugSyncPayload.CODEC);
        // Payload types must be registered before any ServerPlayNetworking.send call, and every
        // sync method here sends one of these three types.
        PayloadTypeRegistry.playS2C().register(WithdrawalSyncPayload.ID, WithdrawalSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(HallucinationConfigPayload.ID, HallucinationConfigPayload.CODEC);

        // Register commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Both command sets are registered together each time the dispatcher is rebuilt.
            DrugCommands.register(dispatcher, registryAccess, environment);
            AddictionCommands.register(dispatcher, registryAccess, environment);
        });

        // Save player drug data on disconnect, remove in-memory state
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            class_3222 player = handler.method_32311();
            // The puff tracker is cleared even when no drug properties exist, so stale puff counts
            // never carry over into the next session.
            VapePuffTracker.clear(player);
            DrugProperties props = DrugProperties.of(player);
            if (props != null) {
                // State is saved before removal; reversing the order would persist nothing because
                // the in-memory entry would already be gone.
                PlayerDrugData.save(player, props);
                DrugProperties.remove(player);
            }
        });

        // Load player drug data on join, sync to client
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            DrugProperties props = DrugProperties.of(player);
            if (props != null) {
                // Loading happens before either sync, so the client's first snapshot reflects
                // saved state rather than defaults.
                PlayerDrugData.load(player, props);
                syncDrugPropertiesToClient(player, props);
                syncHallucinationConfigToClient(player);
            }
        });

        // Save all player data when server stops
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            // Covers players still online at shutdown, since per-player saves otherwise happen
            // only on disconnect and every 600 ticks.
            PlayerDrugData.saveAll(server);
        });

        // Register server tick event to process drug effects
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                DrugProperties props = DrugProperties.of(player);
                if (props != null) {
                    // State is advanced first, so the overdose check and the sync below see this
                    // tick's values.
                    props.tick();

                    // Check for fatal overdose
                    if (props.isOverdoseFatal()) {
                        // Float.MAX_VALUE damage with the overdose source kills the player. The
                        // load is then cleared so the check does not fire again on the next tick.
                        player.method_64397(player.method_51469(), overdoseDamageSource(player), Float.MAX_VALUE);
                        props.clearDrugLoad();
                    }

                    // Sync to client every 5 ticks for 250ms update frequency
                    if (player.field_6012 % 5 == 0) {
                        syncDrugPropertiesToClient(player, props);
                    }

                    // Save player data every 30 seconds
                    if (player.field_6012 % 600 == 0) {
                        PlayerDrugData.save(player, props);
                    }
                }

                // Process addiction/withdrawal every tick
                AddictionManager.tick(player);

                // Handle toxic fumes
                ToxicFumeHandler.tickPlayer(player);

                // Show targeted cauldron temperature on actionbar
                showTargetedCauldronTemperature(player);

                // Show meth quality when looking at items through spyglass
                showSpyglassQuality(player);

                // Re-read config every ~10s and resync
                if (player.field_6012 % 200 == 0) {
                    // Config is reread from disk once per player whose counter hits a multiple of
                    // 200. With several players online it can reload several times within one
                    // 10-second window.
                    HallucinationServerConfig.load();
                    syncHallucinationConfigToClient(player);
                }

                // Decay stacked vape shots every 5 seconds
                if (player.field_6012 % 100 == 0) {
                    VapePuffTracker.decay(player);
                }
            }
        });
    }

    /**
     * Builds a new damage source on each call by looking up the overdose key in the server's
     * damage type registry.
     */
    private static net.minecraft.class_1282 overdoseDamageSource(class_3222 player) {
        return new net.minecraft.class_1282(
                player.method_56673().method_30530(class_7924.field_42534)
                        .method_46747(OVERDOSE_DAMAGE_TYPE)
        );
    }

    private static void showTargetedCauldronTemperature(class_3222 player) {
        // Requires a custom-named respirator helmet
        class_1799 helmet = player.method_6118(class_1304.field_6169);
        // Three gates: the head slot must hold item field_17519, it must carry component
        // field_49631, and its name must match. Names are trimmed and lowercased first, so "
        // Respirator " matches "respirator".
        if (!helmet.method_31574(class_1802.field_17519)) return;
        if (!helmet.method_57826(class_9334.field_49631)) return;
        String name = helmet.method_7964().getString().trim().toLowerCase();
        if (!name.equals("респиратор") && !name.equals("respirator")
                && !name.equals("головной комплект химзащиты")) return;

        // Casts a ray 5 blocks from the player with fluids excluded. Any hit other than a block,
        // including a miss, ends the method.
        class_239 hit = player.method_5745(5.0, 0, false);
        if (hit.method_17783() != class_239.class_240.field_1332) return;
        if (!(hit instanceof class_3965 blockHit)) return;

        // Both the block and its block entity are type-checked, so a HeatedCauldronBlock with no
        // matching block entity shows nothing.
        if (player.method_51469().method_8320(blockHit.method_17777()).method_26204() instanceof HeatedCauldronBlock &&
            player.method_51469().method_8321(blockHit.method_17777()) instanceof HeatedCauldronBlockEntity cauldron) {
            player.method_7353(class_2561.method_43470(HeatedCauldronBlock.formatStatus(cauldron)), true);
        }
    }

    private static void showSpyglassQuality(class_3222 player) {
        // Runs only while method_31550 is true, which the tick handler's comment ties to looking
        // through a spyglass.
        if (!player.method_31550()) return;

        class_243 start = player.method_33571();
        class_243 direction = player.method_5828(1.0F);
        // The view ray runs 32 blocks from the eye along the look vector. The search box grows the
        // player's bounds by 32 in every direction so it covers the whole ray.
        class_243 end = start.method_1019(direction.method_1021(32));
        class_238 searchBox = player.method_5829().method_1014(32.0);

        // Nearest first, so the item in view is reported rather than one behind it
        List<class_1297> entities = player.method_51469().method_8335(player, searchBox);
        entities.sort(Comparator.comparingDouble(player::method_5858));
        for (class_1297 entity : entities) {
            if (entity instanceof class_1542 itemEntity) {
                // Each candidate's box is grown by 0.3 so small item entities are easier to hit.
                // method_992 returns the ray's intersection point, if any.
                Optional<class_243> hitResult = entity.method_5829().method_1014(0.3).method_992(start, end);
                if (hitResult.isPresent()) {
                    class_1799 stack = itemEntity.method_6983();
                    Integer quality = stack.method_58694(METH_QUALITY);
                    if (quality != null) {
                        // Quality picks a formatting code: 85 and up is §a green, 55–84 is §e
                        // yellow, below 55 is §c red. For example, 70 shows as yellow "Качество:
                        // 70%".
                        String qualityColor = quality >= 85 ? "§a" : (quality >= 55 ? "§e" : "§c");
                        player.method_7353(class_2561.method_43470(qualityColor + "Качество: " + quality + "%"), true);
                        // Returns on the first hit that carries METH_QUALITY. Hits without the
                        // component are skipped, so a farther item behind them can still be
                        // reported.
                        return;
                    }
                }
            } else if (entity instanceof class_1533 frame) {
                Optional<class_243> hitResult = entity.method_5829().method_1014(0.3).method_992(start, end);
                if (hitResult.isPresent()) {
                    // Same test as for item entities, but reads the stack held in the item frame.
                    class_1799 stack = frame.method_6940();
                    Integer quality = stack.method_58694(METH_QUALITY);
                    if (quality != null) {
                        String qualityColor = quality >= 85 ? "§a" : (quality >= 55 ? "§e" : "§c");
                        player.method_7353(class_2561.method_43470(qualityColor + "Качество: " + quality + "%"), true);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Synchronizes the player's drug properties from server to client.
     */
    private static void syncDrugPropertiesToClient(class_3222 player, DrugProperties props) {
        Map<String, Float> drugValues = new HashMap<>();
        // Every DrugType is sent, including zero values, so the client receives a full snapshot
        // rather than a partial update.
        for (DrugType type : DrugType.values()) {
            float value = props.getDrugValue(type);
            drugValues.put(type.getId(), value);
        }

        DrugSyncPayload payload = new DrugSyncPayload(drugValues);
        ServerPlayNetworking.send(player, payload);
    }

    private static void syncHallucinationConfigToClient(class_3222 player) {
        // Sends the current values of all three settings together, so the client never holds a
        // partial mix of old and new config.
        HallucinationConfigPayload payload = new HallucinationConfigPayload(
                HallucinationServerConfig.passiveToHostile(),
                HallucinationServerConfig.hostileToPassive(),
                HallucinationServerConfig.mobTransformPercent()
        );
        ServerPlayNetworking.send(player, payload);
    }
}
