// Stand-in host part: what a player does with items (use the held item, use it on a block, craft in a grid); the item in use then ticks with the player.
package standin;

import java.util.List;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3955;
import net.minecraft.class_3965;
import net.minecraft.class_8786;
import net.minecraft.class_9694;

public final class Actions {
    private Actions() {
    }

    /** Right click with the item in the hand: UseItemCallback first, then the item's use (which may start using it). */
    public static class_1269 useItem(class_3222 player, class_1268 hand) {
        class_1937 world = player.method_37908();
        class_1269 result = UseItemCallback.EVENT.invoker().interact(player, world, hand);
        if (result != class_1269.field_5811) {
            return result;
        }
        class_1799 stack = player.method_5998(hand);
        return stack.method_7960() ? class_1269.field_5811 : stack.method_7909().method_7836(world, player, hand);
    }

    /**
     * Right click on the top of the block at pos with the item in the hand: UseBlockCallback first, then (unless
     * sneaking with an item) the block's use with the item and, when that passes on to the default action, the
     * block's plain use.
     */
    public static class_1269 useOnBlock(class_3222 player, class_1268 hand, class_2338 pos) {
        class_1937 world = player.method_37908();
        class_3965 hit = new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5), pos);
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, world, hand, hit);
        class_1799 stack = player.method_5998(hand);
        if (result != class_1269.field_5811 || player.method_5715() && !stack.method_7960()) {
            return result;
        }
        class_2680 state = world.method_8320(pos);
        result = stack.method_7960() ? class_1269.field_52423 : state.onUseWithItem(stack, world, player, hand, hit);
        return result == class_1269.field_52423 ? state.onUse(world, player, hit) : result;
    }

    /**
     * The player lies down in a bed at pos: EntitySleepEvents.ALLOW_BED decides (FAIL refuses, SUCCESS allows, PASS
     * leaves it to the stand-in's vanilla check, which always allows). Returns whether the player may sleep.
     */
    public static boolean sleep(class_3222 player, class_2338 pos) {
        class_1269 result = EntitySleepEvents.ALLOW_BED.invoker().allowBed(player, pos,
                player.method_37908().method_8320(pos), true);
        return result != class_1269.field_5814;
    }

    /**
     * Crafts once from a width x height grid (row by row) with the first loaded crafting recipe that matches:
     * one of each ingredient is used up, each slot's remainder goes back to the slot (or to the player if the
     * slot is still taken), and the result is given to the player. Returns the result, or EMPTY if nothing matches.
     */
    public static class_1799 craft(class_3222 player, int width, int height, List<class_1799> grid) {
        class_9694 input = class_9694.create(width, height, grid);
        for (class_8786<?> entry : player.method_5682().getRecipes()) {
            if (entry.value() instanceof class_3955 recipe && recipe.method_8115(input, player.method_37908())) {
                class_1799 result = recipe.method_8116(input, player.method_5682().getRegistryManager());
                List<class_1799> remainders = recipe.method_17704(input);
                for (int i = 0; i < grid.size(); i++) {
                    grid.get(i).method_7934(1);
                    class_1799 remainder = remainders.get(i);
                    if (remainder.method_7960()) {
                        continue;
                    }
                    if (grid.get(i).method_7960()) {
                        grid.set(i, remainder);
                    } else {
                        player.method_7270(remainder);
                    }
                }
                player.method_7270(result.method_7972());
                return result;
            }
        }
        return class_1799.field_8037;
    }
}
