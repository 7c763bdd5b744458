/*
 * Checks what the mod has put into the registries and server state once the host from ItemsHost is
 * running. It covers items and data components under the "vapeaholic" namespace, the six recipes
 * read from data, fuel times, the contents of two creative tabs and the server config file written
 * on start. Each test only reads this shared state, so the tests may run in any order against the
 * one host.
 */
package com.Veldezo.viperr.items;

import static org.junit.jupiter.api.Assertions.*;

import com.Veldezo.viperr.Viperr;
import com.Veldezo.viperr.block.ModBlocks;
import com.Veldezo.viperr.item.MethItem;
import com.Veldezo.viperr.item.ModItems;
import com.Veldezo.viperr.item.VapeItem;
import com.Veldezo.viperr.recipe.MethCrystalRecipe;
import java.nio.file.Files;
import java.util.List;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** What Viperr registers as the host starts it. */
class ItemsStartTest extends ItemsHost {
    /**
     * Builds an identifier in the "vapeaholic" namespace, which every registry lookup below
     * compares against.
     */
    private static class_2960 id(String path) {
        return class_2960.method_60655("vapeaholic", path);
    }

    @Test
    void itemsBlockItemsAndComponentsAreRegisteredUnderTheirIds() {
        assertInstanceOf(VapeItem.class, class_7923.field_41178.get(id("vape")));
        assertInstanceOf(MethItem.class, class_7923.field_41178.get(id("meth_crystal")));
        // The cast itself checks that the heated_cauldron entry is a class_1747. The two asserts
        // then check the link both ways: from item to block and from block back to item.
        class_1747 cauldron = (class_1747) class_7923.field_41178.get(id("heated_cauldron"));
        assertEquals(ModBlocks.HEATED_CAULDRON, cauldron.method_7711());
        assertEquals(cauldron, ModBlocks.HEATED_CAULDRON.method_8389());
        for (String component : List.of("vape_fuel", "vape_shots", "drug_type", "drug_strength", "drug_duration", "meth_brew_age")) {
            assertTrue(class_7923.field_49658.ids().contains(id(component)), component);
        }
        assertEquals(id("meth_quality"), class_7923.field_49658.getId(Viperr.METH_QUALITY));
    }

    @Test
    void theSixRecipeFilesAreReadByTheRegisteredSerializers() {
        // Recipes whose value is a class_1874 are filtered out so that only the six mod recipes
        // remain. The expected ids are in alphabetical order, so index 1 is meth_crystal, which
        // must be built as a MethCrystalRecipe.
        List<class_8786<?>> recipes = host.server().getRecipes().stream().filter(r -> !(r.value() instanceof class_1874)).toList();
        assertEquals(List.of("herbal_mix", "meth_crystal", "opium_powder", "poppy_pods", "pseudo_piece", "pseudo_powder"),
                recipes.stream().map(r -> r.id().method_12832()).toList());
        assertInstanceOf(MethCrystalRecipe.class, recipes.get(1).value());
    }

    @Test
    void fuelsItemGroupsAndTheServerConfig() throws Exception {
        class_9895 fuels = host.server().getFuelRegistry();
        // The acid potion burns for 1600 ticks and class_1802.field_8183 for 1200. Dry opium resin
        // gives 0, so the registry treats it as no fuel.
        assertEquals(1600, fuels.getFuelTicks(new class_1799(ModItems.ACID_POTION)));
        assertEquals(1200, fuels.getFuelTicks(new class_1799(class_1802.field_8183)));
        assertEquals(0, fuels.getFuelTicks(new class_1799(ModItems.DRY_OPIUM_RESIN)));
        List<class_1799> tools = new class_1761(class_7706.field_41060).displayStacks();
        List<class_1799> ingredients = new class_1761(class_7706.field_41062).displayStacks();
        // Sizes and positions are exact: the heated cauldron is at index 10 of 12 tool entries and
        // the meth crystal is last, at 25 of 26. Adding or reordering an entry in either tab
        // breaks these indices.
        assertEquals(12, tools.size());
        assertTrue(tools.get(10).method_31574(ModBlocks.HEATED_CAULDRON.method_8389()));
        assertEquals(26, ingredients.size());
        assertTrue(ingredients.get(25).method_31574(ModItems.METH_CRYSTAL));
        // The config is written under the temp directory on start. Only the
        // mob_transform_percent=50 entry is checked.
        assertTrue(Files.readString(dir.resolve("config/vapeaholic-server.properties")).contains("mob_transform_percent=50"));
    }
}
