/*
 * Holds the mod's item instances as static fields that register themselves while the class
 * initializes. Each goes through one helper that builds an identifier under a fixed namespace,
 * attaches the registry key to the settings and registers the item built by the factory. Items
 * with behavior use their own classes; the rest are plain items that differ only in stack size,
 * rarity or durability. The setup method registers blocks and fills two creative tab groups. A
 * separate builder makes potion-based stacks tagged with drug data components.
 */
package com.Veldezo.viperr.item;

import com.Veldezo.viperr.Viperr;
import com.Veldezo.viperr.block.ModBlocks;
import com.Veldezo.viperr.drug.DrugType;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1814;
import net.minecraft.class_1844;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9334;

public class ModItems {
    // Items
    public static final class_1792 VAPE = registerItem("vape", VapeItem::new,
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907));

    public static final class_1792 VAPE_DRUG = registerItem("vape_drug", DrugVapeItem::new,
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903));

    /**
     * Eight color variants share one class, differing only in their ids.
     */
    public static final class_1792 HQD_BLUE = registerItem("hqd_blue", HqdVapeItem::new,
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907));
    public static final class_1792 HQD_GREEN = registerItem("hqd_green", HqdVapeItem::new,
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907));
    public static final class_1792 HQD_ORANGE = registerItem("hqd_orange", HqdVapeItem::new,
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907));
    public static final class_1792 HQD_PINK = registerItem("hqd_pink", HqdVapeItem::new,
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907));
    public static final class_1792 HQD_PURPLE = registerItem("hqd_purple", HqdVapeItem::new,
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907));
    public static final class_1792 HQD_RED = registerItem("hqd_red", HqdVapeItem::new,
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907));
    public static final class_1792 HQD_SKY = registerItem("hqd_sky", HqdVapeItem::new,
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907));
    /**
     * The id spelling hqd_yelow is the registry path, so renaming it changes the item's
     * identifier.
     */
    public static final class_1792 HQD_YELOW = registerItem("hqd_yelow", HqdVapeItem::new,
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907));

    public static final class_1792 DRIED_FERN    = registerItem("dried_fern",    class_1792::new,     new class_1792.class_1793());
    /**
     * Stack size 1 with 64 durability.
     */
    public static final class_1792 MORTAR        = registerItem("mortar",        class_1792::new,     new class_1792.class_1793().method_7889(1).method_7895(64));
    public static final class_1792 HERBAL_MIX    = registerItem("herbal_mix",    class_1792::new,     new class_1792.class_1793());
    /**
     * Joint stacks to 16; its animation and effects live in its own class.
     */
    public static final class_1792 JOINT         = registerItem("joint",         JointItem::new, new class_1792.class_1793().method_7889(16));
    public static final class_1792 PETRI_DISH = registerItem("petri_dish", class_1792::new,
            new class_1792.class_1793().method_7889(16));
    public static final class_1792 ACID_POTION = registerItem("acid_potion", class_1792::new,
            new class_1792.class_1793().method_7889(16));
    public static final class_1792 POPPY_PODS         = registerItem("poppy_pods",         class_1792::new, new class_1792.class_1793());
    public static final class_1792 WET_OPIUM_RESIN    = registerItem("wet_opium_resin",    class_1792::new, new class_1792.class_1793());
    public static final class_1792 DRY_OPIUM_RESIN    = registerItem("dry_opium_resin",    class_1792::new, new class_1792.class_1793());
    public static final class_1792 ACTIVATED_OPIUM_BASE = registerItem("activated_opium_base", class_1792::new, new class_1792.class_1793());
    /**
     * The two opium items share one class and differ by the load passed in, 20 for the powder and
     * 40 for the 16-stack brick; that class also compares stacks against the brick field directly.
     */
    public static final class_1792 OPIUM_POWDER       = registerItem("opium_powder",
            s -> new OpiumItem(s, 20f), new class_1792.class_1793());
    public static final class_1792 OPIUM_BRICK        = registerItem("opium_brick",
            s -> new OpiumItem(s, 40f), new class_1792.class_1793().method_7889(16));
    public static final class_1792 CRIMSON_SPORES     = registerItem("crimson_spores",     class_1792::new, new class_1792.class_1793());
    public static final class_1792 WARPED_SPORES      = registerItem("warped_spores",      class_1792::new, new class_1792.class_1793());
    public static final class_1792 UNKNOWN_SPORES = registerItem("unknown_spores", class_1792::new,
            new class_1792.class_1793());
    public static final class_1792 UNKNOWN_MUSHROOM = registerItem("unknown_mushroom", class_1792::new,
            new class_1792.class_1793());
    /**
     * Only the dried mushroom gets its own behavior class; the raw mushroom and all spores are
     * plain items.
     */
    public static final class_1792 DRIED_UNKNOWN_MUSHROOM = registerItem("dried_unknown_mushroom",
            HallucinogenicMushroomItem::new, new class_1792.class_1793());
    public static final class_1792 PSEUDO_POWDER      = registerItem("pseudo_powder",      class_1792::new, new class_1792.class_1793());
    public static final class_1792 PSEUDO_PASTE       = registerItem("pseudo_paste",       class_1792::new, new class_1792.class_1793());
    public static final class_1792 PSEUDO_BRICK       = registerItem("pseudo_brick",       class_1792::new, new class_1792.class_1793());
    public static final class_1792 PSEUDO_PIECE       = registerItem("pseudo_piece",       class_1792::new, new class_1792.class_1793());
    public static final class_1792 PHOSPHORIC_ACID    = registerItem("phosphoric_acid",    class_1792::new,
            new class_1792.class_1793().method_7889(16));
    public static final class_1792 LIQUID_METH_LEVEL_1 = registerItem("liquid_meth_level_1", class_1792::new,
            new class_1792.class_1793().method_7889(16));
    public static final class_1792 LIQUID_METH_LEVEL_2 = registerItem("liquid_meth_level_2", class_1792::new,
            new class_1792.class_1793().method_7889(16));
    public static final class_1792 METH_CHUNK         = registerItem("meth_chunk",         class_1792::new, new class_1792.class_1793());
    /**
     * Only the crystal stage is consumable; the earlier liquid and chunk stages are plain items.
     */
    public static final class_1792 METH_CRYSTAL       = registerItem("meth_crystal",       MethItem::new, new class_1792.class_1793());

    /**
     * Builds a named, tinted potion stack carrying the given drug data.
     */
    public static class_1799 createDrug(String name, int color,
                                        DrugType drugType, float strength, int duration) {
        // Starts from a potion stack so the potion contents component can tint it.
        class_1799 stack = new class_1799(class_1802.field_8574);
        // Name is set as literal text, so it is shown as given rather than translated.
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(name));
        // Only the custom color slot is filled; the base potion, effect list and custom name stay
        // empty.
        stack.method_57379(class_9334.field_49651,
                new class_1844(Optional.empty(), Optional.of(color), List.of(), Optional.empty()));
        // Drug data rides in three mod components (the type's id, strength and duration), stored
        // as given with no range checks.
        stack.method_57379(Viperr.DRUG_TYPE, drugType.getId());
        stack.method_57379(Viperr.DRUG_STRENGTH, strength);
        stack.method_57379(Viperr.DRUG_DURATION, duration);
        return stack;
    }

    private static class_1792 registerItem(String name,
                                           Function<class_1792.class_1793, class_1792> factory,
                                           class_1792.class_1793 settings) {
        // Every item id uses the same fixed namespace, with the name argument as its path.
        class_2960 id = class_2960.method_60655("vapeaholic", name);
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, id);
        // The key is attached before the factory runs, so every item is built from keyed settings.
        settings = settings.method_63686(key);
        // Returns the registered instance, which the calling static field then holds.
        return class_2378.method_39197(class_7923.field_41178, key, factory.apply(settings));
    }

    public static void registerModItems() {
        // This class's own fields have already registered by the time this body runs, because
        // calling a static method initializes the class first.
        ModBlocks.registerModBlocks();

        // Entries appear in the tab in the order they are added here, with the heated cauldron
        // block among the tools.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060)
                .register(entries -> {
                    entries.method_45421(VAPE);
                    entries.method_45421(VAPE_DRUG);
                    entries.method_45421(HQD_BLUE);
                    entries.method_45421(HQD_GREEN);
                    entries.method_45421(HQD_ORANGE);
                    entries.method_45421(HQD_PINK);
                    entries.method_45421(HQD_PURPLE);
                    entries.method_45421(HQD_RED);
                    entries.method_45421(HQD_SKY);
                    entries.method_45421(HQD_YELOW);
                    entries.method_45421(ModBlocks.HEATED_CAULDRON);
                    entries.method_45421(MORTAR);
                });

        // The second tab lists the ingredient and product items in sequence, with the herbal mix
        // block placed between the mix and the joint.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062)
                .register(entries -> {
                    entries.method_45421(DRIED_FERN);
                    entries.method_45421(HERBAL_MIX);
                    entries.method_45421(ModBlocks.HERBAL_MIX_BLOCK);
                    entries.method_45421(JOINT);
                    entries.method_45421(PETRI_DISH);
                    entries.method_45421(ACID_POTION);
                    entries.method_45421(POPPY_PODS);
                    entries.method_45421(WET_OPIUM_RESIN);
                    entries.method_45421(DRY_OPIUM_RESIN);
                    entries.method_45421(ACTIVATED_OPIUM_BASE);
                    entries.method_45421(OPIUM_POWDER);
                    entries.method_45421(OPIUM_BRICK);
                    entries.method_45421(CRIMSON_SPORES);
                    entries.method_45421(WARPED_SPORES);
                    entries.method_45421(UNKNOWN_SPORES);
                    entries.method_45421(UNKNOWN_MUSHROOM);
                    entries.method_45421(DRIED_UNKNOWN_MUSHROOM);
                    entries.method_45421(PSEUDO_POWDER);
                    entries.method_45421(PSEUDO_PASTE);
                    entries.method_45421(PSEUDO_BRICK);
                    entries.method_45421(PSEUDO_PIECE);
                    entries.method_45421(PHOSPHORIC_ACID);
                    entries.method_45421(LIQUID_METH_LEVEL_1);
                    entries.method_45421(LIQUID_METH_LEVEL_2);
                    entries.method_45421(METH_CHUNK);
                    entries.method_45421(METH_CRYSTAL);
                });
    }
}
