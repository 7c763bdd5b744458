/*
 * Registers the client-side /drugtest command tree, which triggers each hallucination effect
 * directly regardless of real drug state. Every branch reads a static effect object from
 * ViperrClient and skips silently when that object is null; otherwise it forces the effect and
 * echoes a confirmation. Every branch returns 1 even when nothing ran. reset calls reset on each
 * of the five effect objects that exist. Unlike the server commands, the root has no permission
 * requirement.
 */
package com.Veldezo.viperr.commands;

import com.Veldezo.viperr.client.ViperrClient;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_1299;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_7157;

@Environment(EnvType.CLIENT)
public class DrugTestCommands {

    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher,
                                class_7157 registryAccess) {

        // Registered through Fabric's client command API, so it is parsed and run on the client
        // and never sent to the server.
        dispatcher.register(ClientCommandManager.literal("drugtest")

                // /drugtest drift <силa> - эффект дрифта камеры
                .then(ClientCommandManager.literal("drift")
                        .then(ClientCommandManager.argument("intensity", FloatArgumentType.floatArg(0.0f, 5.0f))
                                .executes(context -> {
                                    float intensity = FloatArgumentType.getFloat(context, "intensity");
                                    // If cameraDrift has not been created, nothing happens and no
                                    // feedback is sent, yet the command still returns 1.
                                    if (ViperrClient.cameraDrift != null) {
                                        ViperrClient.cameraDrift.forceSet(intensity);
                                        context.getSource().sendFeedback(
                                                class_2561.method_43470("§aCamera drift set to " + intensity));
                                    }
                                    return 1;
                                })))

                // /drugtest shake <cила> - эффект паники
                .then(ClientCommandManager.literal("shake")
                        .then(ClientCommandManager.argument("intensity", FloatArgumentType.floatArg(0.0f, 5.0f))
                                .executes(context -> {
                                    float intensity = FloatArgumentType.getFloat(context, "intensity");
                                    if (ViperrClient.panicShake != null) {
                                        ViperrClient.panicShake.forceSet(intensity);
                                        context.getSource().sendFeedback(
                                                class_2561.method_43470("§aPanic shake set to " + intensity));
                                    }
                                    return 1;
                                })))

                // /drugtest fakemob count
                // /drugtest fakemob auto <intensity>
                .then(ClientCommandManager.literal("fakemob")
                        .then(ClientCommandManager.literal("count")
                                .executes(context -> {
                                    // method_1551 returns the running client instance, which the
                                    // hallucination methods take as their context.
                                    var client = class_310.method_1551();
                                    // Only this branch also requires a loaded world and a player
                                    // (field_1687 and field_1724) before calling into the effect.
                                    // Otherwise it silently does nothing.
                                    if (ViperrClient.fakeMobHallucination != null && client.field_1687 != null && client.field_1724 != null) {
                                        int count = ViperrClient.fakeMobHallucination.countPassiveMobs(client);
                                        context.getSource().sendFeedback(
                                                class_2561.method_43470("§aFound " + count + " passive mobs nearby"));
                                    }
                                    return 1;
                                }))
                        .then(ClientCommandManager.literal("auto")
                                .then(ClientCommandManager.argument("intensity", FloatArgumentType.floatArg(0.0f, 1.0f))
                                        .executes(context -> {
                                            float intensity = FloatArgumentType.getFloat(context, "intensity");
                                            var client = class_310.method_1551();
                                            if (ViperrClient.fakeMobHallucination != null) {
                                                // The parsed intensity is passed unchanged together
                                                // with the client; any world check is left to
                                                // forceAutoReplace.
                                                ViperrClient.fakeMobHallucination.forceAutoReplace(client, intensity);
                                                context.getSource().sendFeedback(
                                                        class_2561.method_43470("§aAuto-replacing mobs with intensity " + intensity));
                                            }
                                            return 1;
                                        })))
                        // /drugtest fakemob creeper <count>
                        .then(ClientCommandManager.literal("creeper")
                                .then(ClientCommandManager.argument("count", IntegerArgumentType.integer(1, 10))
                                        .executes(context -> {
                                            int count = IntegerArgumentType.getInteger(context, "count");
                                            var client = class_310.method_1551();
                                            if (ViperrClient.fakeMobHallucination != null) {
                                                // The entity type constant tells forceSpawn which
                                                // kind of mob to create.
                                                ViperrClient.fakeMobHallucination.forceSpawn(client,
                                                        class_1299.field_6046, count);
                                                context.getSource().sendFeedback(
                                                        class_2561.method_43470("§aSpawned " + count + " fake creepers"));
                                            }
                                            return 1;
                                        })))
                        // /drugtest fakemob enderman <count>
                        .then(ClientCommandManager.literal("enderman")
                                .then(ClientCommandManager.argument("count", IntegerArgumentType.integer(1, 10))
                                        .executes(context -> {
                                            int count = IntegerArgumentType.getInteger(context, "count");
                                            var client = class_310.method_1551();
                                            if (ViperrClient.fakeMobHallucination != null) {
                                                ViperrClient.fakeMobHallucination.forceSpawn(client,
                                                        class_1299.field_6091, count);
                                                context.getSource().sendFeedback(
                                                        class_2561.method_43470("§aSpawned " + count + " fake endermen"));
                                            }
                                            return 1;
                                        })))
                        // /drugtest fakemob zombie <count>
                        .then(ClientCommandManager.literal("zombie")
                                .then(ClientCommandManager.argument("count", IntegerArgumentType.integer(1, 10))
                                        .executes(context -> {
                                            int count = IntegerArgumentType.getInteger(context, "count");
                                            var client = class_310.method_1551();
                                            if (ViperrClient.fakeMobHallucination != null) {
                                                ViperrClient.fakeMobHallucination.forceSpawn(client,
                                                        class_1299.field_6051, count);
                                                context.getSource().sendFeedback(
                                                        class_2561.method_43470("§aSpawned " + count + " fake zombies"));
                                            }
                                            return 1;
                                        }))))

                // /drugtest sound <type> - звуковые галлюцинации
                .then(ClientCommandManager.literal("sound")
                        .then(ClientCommandManager.literal("footsteps")
                                .executes(context -> {
                                    var client = class_310.method_1551();
                                    if (ViperrClient.audioHallucination != null) {
                                        // Like the other branches, this gives feedback only when
                                        // audioHallucination exists.
                                        ViperrClient.audioHallucination.forcePlay(client, 0); // 0 = footsteps
                                        context.getSource().sendFeedback(
                                                class_2561.method_43470("§aPlayed footsteps hallucination"));
                                    }
                                    return 1;
                                }))
                        .then(ClientCommandManager.literal("breathing")
                                .executes(context -> {
                                    var client = class_310.method_1551();
                                    if (ViperrClient.audioHallucination != null) {
                                        ViperrClient.audioHallucination.forcePlay(client, 1); // 1 = breathing
                                        context.getSource().sendFeedback(
                                                class_2561.method_43470("§aPlayed breathing hallucination"));
                                    }
                                    return 1;
                                }))
                        .then(ClientCommandManager.literal("explosion")
                                .executes(context -> {
                                    var client = class_310.method_1551();
                                    if (ViperrClient.audioHallucination != null) {
                                        ViperrClient.audioHallucination.forcePlay(client, 2); // 2 = explosion
                                        context.getSource().sendFeedback(
                                                class_2561.method_43470("§aPlayed explosion hallucination"));
                                    }
                                    return 1;
                                }))
                        .then(ClientCommandManager.literal("enderman")
                                .executes(context -> {
                                    var client = class_310.method_1551();
                                    if (ViperrClient.audioHallucination != null) {
                                        ViperrClient.audioHallucination.forcePlay(client, 3); // 3 = enderman
                                        context.getSource().sendFeedback(
                                                class_2561.method_43470("§aPlayed enderman hallucination"));
                                    }
                                    return 1;
                                }))
                        .then(ClientCommandManager.literal("whisper")
                                .executes(context -> {
                                    var client = class_310.method_1551();
                                    if (ViperrClient.audioHallucination != null) {
                                        ViperrClient.audioHallucination.forcePlay(client, 4); // 4 = whisper
                                        context.getSource().sendFeedback(
                                                class_2561.method_43470("§aPlayed whisper hallucination"));
                                    }
                                    return 1;
                                }))
                        .then(ClientCommandManager.literal("breaking")
                                .executes(context -> {
                                    var client = class_310.method_1551();
                                    if (ViperrClient.audioHallucination != null) {
                                        ViperrClient.audioHallucination.forcePlay(client, 5); // 5 = breaking
                                        context.getSource().sendFeedback(
                                                class_2561.method_43470("§aPlayed block breaking hallucination"));
                                    }
                                    return 1;
                                }))
                        .then(ClientCommandManager.literal("creeper")
                                .executes(context -> {
                                    var client = class_310.method_1551();
                                    if (ViperrClient.audioHallucination != null) {
                                        // 6 is the highest index used here, so adding a sound
                                        // means choosing the next free number on both sides.
                                        ViperrClient.audioHallucination.forcePlay(client, 6); // 6 = creeper
                                        context.getSource().sendFeedback(
                                                class_2561.method_43470("§aPlayed creeper hiss hallucination"));
                                    }
                                    return 1;
                                })))

                // /drugtest text <силa> - искажение текста
                .then(ClientCommandManager.literal("text")
                        .then(ClientCommandManager.argument("intensity", FloatArgumentType.floatArg(0.0f, 1.0f))
                                .executes(context -> {
                                    float intensity = FloatArgumentType.getFloat(context, "intensity");
                                    if (ViperrClient.textDistortion != null) {
                                        ViperrClient.textDistortion.forceSet(intensity);
                                        context.getSource().sendFeedback(
                                                class_2561.method_43470("§aText distortion set to " + intensity));
                                    }
                                    return 1;
                                })))

                // /drugtest reset - сбросить все эффекты
                .then(ClientCommandManager.literal("reset")
                        .executes(context -> {
                            // Each effect is reset on its own with its own null check, so a
                            // missing object does not stop the others from resetting.
                            if (ViperrClient.cameraDrift != null) ViperrClient.cameraDrift.reset();
                            if (ViperrClient.panicShake != null) ViperrClient.panicShake.reset();
                            if (ViperrClient.fakeMobHallucination != null) ViperrClient.fakeMobHallucination.reset();
                            if (ViperrClient.audioHallucination != null) ViperrClient.audioHallucination.reset();
                            if (ViperrClient.textDistortion != null) ViperrClient.textDistortion.reset();
                            // Success is reported even if every effect object was null and nothing
                            // was reset.
                            context.getSource().sendFeedback(class_2561.method_43470("§aAll drug effects reset"));
                            return 1;
                        }))
        );
    }
}
