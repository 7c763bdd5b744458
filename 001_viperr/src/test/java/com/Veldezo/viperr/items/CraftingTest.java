/*
 * The class shares the Host from ItemsHost, and one player is joined once for all tests. grid lays
 * out a 3x3 list of stacks, and craft hands it to Actions.craft as the crafting input. After each
 * craft the same list shows what stayed in the grid, such as a damaged tool or consumed
 * ingredients, so the tests check both the result and the remainders.
 */
package com.Veldezo.viperr.items;

import static org.junit.jupiter.api.Assertions.*;

import com.Veldezo.viperr.Viperr;
import com.Veldezo.viperr.item.ModItems;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.class_9280;
import net.minecraft.class_9334;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Actions;

/** The six special recipes, crafted through the recipes loaded from data/vapeaholic/recipe. */
class CraftingTest extends ItemsHost {
    private static class_3222 player;

    @BeforeAll
    static void join() {
        player = host.join("Cook");
    }

    /** A 3x3 grid: the tool, then count of the item, then the other stacks. */
    private static List<class_1799> grid(class_1799 tool, int count, class_1792 item, class_1799... more) {
        // For example, grid(mortar, 3, fern) gives slot 0 the mortar, slots 1 to 3 a fern each,
        // and 4 to 8 empty. Extra stacks start at count + 1, so count 0 with a null item never
        // touches the item.
        List<class_1799> grid = new ArrayList<>(Collections.nCopies(9, class_1799.field_8037));
        grid.set(0, tool);
        for (int i = 1; i <= count; i++) {
            grid.set(i, new class_1799(item));
        }
        for (int i = 0; i < more.length; i++) {
            grid.set(count + 1 + i, more[i]);
        }
        return grid;
    }

    private static class_1799 craft(List<class_1799> grid) {
        return Actions.craft(player, 3, 3, grid);
    }

    private static class_1799 mortar() {
        return new class_1799(ModItems.MORTAR);
    }

    @Test
    void herbalMixUsesThreeFernsAndGivesTheMortarBackDamaged() {
        List<class_1799> grid = grid(mortar(), 3, ModItems.DRIED_FERN);
        assertTrue(craft(grid).method_31574(ModItems.HERBAL_MIX));
        assertEquals(1, player.method_31548().count(ModItems.HERBAL_MIX));
        // The mortar comes back in slot 0 with 1 damage, and the ferns are used up.
        assertTrue(grid.get(0).method_31574(ModItems.MORTAR));
        assertEquals(1, grid.get(0).method_7919());
        assertTrue(grid.get(1).method_7960());
        // Two ferns do not match the recipe, so the result is empty.
        assertTrue(craft(grid(mortar(), 2, ModItems.DRIED_FERN)).method_7960());
    }

    @Test
    void aMortarAtItsLastUseBreaks() {
        class_1799 worn = mortar();
        // With 63 damage already taken, the use made by this craft leaves slot 0 empty instead of
        // returning the mortar.
        worn.method_7974(63);
        List<class_1799> grid = grid(worn, 1, ModItems.ACTIVATED_OPIUM_BASE);
        class_1799 powder = craft(grid);
        assertTrue(powder.method_31574(ModItems.OPIUM_POWDER));
        assertEquals(3, powder.method_7947());
        assertTrue(grid.get(0).method_7960());
    }

    @Test
    void poppyPodsAndPseudoPieceUseShears() {
        List<class_1799> poppies = grid(new class_1799(class_1802.field_8868), 8, class_1802.field_8880);
        assertTrue(craft(poppies).method_31574(ModItems.POPPY_PODS));
        // The tool stack from the first craft, already damaged once, is reused, so after this
        // second craft its damage is 2.
        List<class_1799> brick = grid(poppies.get(0), 1, ModItems.PSEUDO_BRICK);
        class_1799 pieces = craft(brick);
        assertTrue(pieces.method_31574(ModItems.PSEUDO_PIECE));
        assertEquals(4, pieces.method_7947());
        assertEquals(2, brick.get(0).method_7919());
    }

    @Test
    void pseudoPowderNeedsEachIngredientOnce() {
        class_1799 blaze = new class_1799(class_1802.field_8183);
        // One of each ingredient crafts the powder; two of the first and no blaze stack gives
        // nothing.
        assertTrue(craft(grid(mortar(), 1, class_1802.field_8479, blaze, new class_1799(class_1802.field_8054)))
                .method_31574(ModItems.PSEUDO_POWDER));
        assertTrue(craft(grid(mortar(), 2, class_1802.field_8479, new class_1799(class_1802.field_8054))).method_7960());
    }

    @Test
    void methCrystalsKeepTheChunkQuality() {
        class_1799 chunk = new class_1799(ModItems.METH_CHUNK);
        chunk.method_57379(Viperr.METH_QUALITY, 90);
        // Count 0 with a null item puts the chunk in slot 1. Its quality of 90 carries to all 5
        // crystals, along with a class_9280 component holding the single float 2.
        class_1799 crystals = craft(grid(mortar(), 0, null, chunk));
        assertTrue(crystals.method_31574(ModItems.METH_CRYSTAL));
        assertEquals(5, crystals.method_7947());
        assertEquals(90, crystals.method_58694(Viperr.METH_QUALITY));
        assertEquals(new class_9280(List.of(2f), List.of(), List.of(), List.of()), crystals.method_58694(class_9334.field_49637));
        // A chunk with no quality set yields crystals of quality 60.
        assertEquals(60, craft(grid(mortar(), 1, ModItems.METH_CHUNK)).method_58694(Viperr.METH_QUALITY));
    }
}
