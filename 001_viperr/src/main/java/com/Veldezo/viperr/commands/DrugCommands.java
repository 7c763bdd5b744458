/*
 * Registers the operator-only /drug debug commands. give hands the caller an item picked by name
 * or alias, clear empties the caller's drug load, and status reports that load with the last
 * substance. Each subcommand first checks that the source's entity is a server player; otherwise
 * it sends an error and returns 0. Item lookup goes through createDebugItem, whose empty-stack
 * result means the name is unknown.
 */
package com.Veldezo.viperr.commands;

import com.Veldezo.viperr.block.ModBlocks;
import com.Veldezo.viperr.drug.DrugProperties;
import com.Veldezo.viperr.item.ModItems;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

public class DrugCommands {

    public static void register(CommandDispatcher<class_2168> dispatcher,
                                class_7157 registryAccess,
                                class_2170.class_5364 environment) {

        dispatcher.register(class_2170.method_9247("drug")
                .requires(source -> source.method_9259(2))

                .then(class_2170.method_9247("give")
                        .then(class_2170.method_9244("item", StringArgumentType.string())
                                .executes(context -> {
                                    class_2168 source = context.getSource();
                                    class_1297 entity = source.method_9228();

                                    // The pattern binds player only for a server player. Sources
                                    // with no entity, or a non-player entity, get the error and a
                                    // 0 result.
                                    if (!(entity instanceof class_3222 player)) {
                                        source.method_9213(class_2561.method_43470("Only players can use this command"));
                                        return 0;
                                    }

                                    String itemName = StringArgumentType.getString(context, "item");
                                    class_1799 stack = createDebugItem(itemName);

                                    // Every unknown name maps to the shared empty stack, so
                                    // emptiness is the not-found signal.
                                    if (stack.method_7960()) {
                                        source.method_9213(class_2561.method_43470("Unknown debug item: " + itemName));
                                        return 0;
                                    }

                                    player.method_7270(stack);
                                    // The message is supplied lazily, and false means it is not
                                    // broadcast to other operators.
                                    source.method_9226(() -> class_2561.method_43470("Gave " + itemName), false);
                                    return 1;
                                })))

                .then(class_2170.method_9247("clear")
                        .executes(context -> {
                            class_2168 source = context.getSource();
                            class_1297 entity = source.method_9228();
                            if (!(entity instanceof class_3222 player)) {
                                source.method_9213(class_2561.method_43470("Only players can use this command"));
                                return 0;
                            }

                            // A null from DrugProperties.of leaves nothing to clear, but the
                            // command still reports success.
                            DrugProperties props = DrugProperties.of(player);
                            if (props != null) {
                                props.clearDrugLoad();
                            }
                            source.method_9226(() -> class_2561.method_43470("Drug load cleared"), false);
                            return 1;
                        }))

                .then(class_2170.method_9247("status")
                        .executes(context -> {
                            class_2168 source = context.getSource();
                            class_1297 entity = source.method_9228();
                            if (!(entity instanceof class_3222 player)) {
                                source.method_9213(class_2561.method_43470("Only players can use this command"));
                                return 0;
                            }

                            DrugProperties props = DrugProperties.of(player);
                            // Without properties, status falls back to a load of 0 and an empty
                            // substance string.
                            float load = props != null ? props.getDrugLoad() : 0f;
                            String substance = props != null ? props.getLastSubstance() : "";
                            // The load is formatted to one decimal place, so 42.37 prints as
                            // "42.4/100" followed by the substance. String.format uses the default
                            // locale, so the decimal separator can differ.
                            source.method_9226(() -> class_2561.method_43470("Drug load: " + String.format("%.1f", load) + "/100 " + substance), false);
                            return 1;
                        }))
        );
    }

    /**
     * Maps a name, lowercased first, to a one-item stack, and lets several aliases point to the
     * same item (for example "fern" and "dried_fern"). Java forbids duplicate case labels in a
     * switch, so a new alias must not reuse any label already listed.
     */
    private static class_1799 createDebugItem(String name) {
        return switch (name.toLowerCase()) {
            // Cannabis
            case "dried_fern", "fern" -> new class_1799(ModItems.DRIED_FERN);
            case "mortar" -> new class_1799(ModItems.MORTAR);
            case "herbal_mix", "mix" -> new class_1799(ModItems.HERBAL_MIX);
            // Block constants go through the same stack constructor as items, giving the block's
            // item form.
            case "herbal_mix_block", "mix_block" -> new class_1799(ModBlocks.HERBAL_MIX_BLOCK);
            case "joint" -> new class_1799(ModItems.JOINT);

            // Acid
            case "petri", "petri_dish" -> new class_1799(ModItems.PETRI_DISH);
            case "acid", "acid_potion" -> new class_1799(ModItems.ACID_POTION);

            // Opium
            case "poppy_pods", "pods" -> new class_1799(ModItems.POPPY_PODS);
            case "wet_opium_resin", "wet_resin" -> new class_1799(ModItems.WET_OPIUM_RESIN);
            case "dry_opium_resin", "dry_resin" -> new class_1799(ModItems.DRY_OPIUM_RESIN);
            case "activated_opium_base", "opium_base" -> new class_1799(ModItems.ACTIVATED_OPIUM_BASE);
            case "opium_powder", "opium" -> new class_1799(ModItems.OPIUM_POWDER);
            case "opium_brick", "opium_briquette", "brick" -> new class_1799(ModItems.OPIUM_BRICK);

            // Mushrooms
            case "crimson_spores" -> new class_1799(ModItems.CRIMSON_SPORES);
            case "warped_spores" -> new class_1799(ModItems.WARPED_SPORES);
            case "unknown_spores", "spores" -> new class_1799(ModItems.UNKNOWN_SPORES);
            case "unknown_mushroom", "mushroom" -> new class_1799(ModItems.UNKNOWN_MUSHROOM);
            case "dried_unknown_mushroom", "dried_mushroom", "shrooms" -> new class_1799(ModItems.DRIED_UNKNOWN_MUSHROOM);

            // Pseudo + Meth
            case "pseudo_powder" -> new class_1799(ModItems.PSEUDO_POWDER);
            case "pseudo_paste" -> new class_1799(ModItems.PSEUDO_PASTE);
            case "pseudo_brick" -> new class_1799(ModItems.PSEUDO_BRICK);
            case "pseudo_piece" -> new class_1799(ModItems.PSEUDO_PIECE);
            case "phosphoric_acid" -> new class_1799(ModItems.PHOSPHORIC_ACID);
            case "liquid_meth_1" -> new class_1799(ModItems.LIQUID_METH_LEVEL_1);
            case "liquid_meth_2" -> new class_1799(ModItems.LIQUID_METH_LEVEL_2);
            case "meth_chunk" -> new class_1799(ModItems.METH_CHUNK);
            case "meth", "meth_crystal" -> new class_1799(ModItems.METH_CRYSTAL);

            // Actual blocks
            case "heated_cauldron", "cauldron" -> new class_1799(ModBlocks.HEATED_CAULDRON);

            // Utility
            case "flint", "lighter" -> new class_1799(class_1802.field_8884);

            // Callers rely on this shared empty stack to detect unknown names.
            default -> class_1799.field_8037;
        };
    }
}
