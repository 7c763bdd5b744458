/*
 * Handles block right-clicks for three held items and drives a timed brushing process. Depending
 * on the clicked block, a use either places the heated cauldron above it, plants the unknown
 * mushroom crop above it, or opens a brush session in BRUSHING keyed by player UUID. After each
 * server tick, every session is re-checked and advanced by tickBrushing. A session ends when the
 * player is gone, when any check fails, or after 100 passing ticks, when spores drop and the block
 * is replaced. Clients always get a pass result from the use callback.
 */
package com.Veldezo.viperr.event;

import com.Veldezo.viperr.block.ModBlocks;
import com.Veldezo.viperr.item.ModItems;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

public class MushroomInteractionHandler {

    /**
     * 100 ticks, five seconds at 20 ticks per second. Only ticks on which every check in
     * tickBrushing passes are counted.
     */
    private static final int BRUSH_TIME_TICKS = 100;
    /**
     * Holds one session per player. Starting again replaces the earlier session through put, and
     * the old counter is lost.
     */
    private static final Map<UUID, BrushProgress> BRUSHING = new HashMap<>();

    public static void register() {
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // Anything other than a server world passes untouched, so none of the block edits
            // below ever run on the client.
            if (world.field_9236 || !(world instanceof class_3218 serverWorld)) {
                return class_1269.field_5811;
            }

            class_1799 heldStack = player.method_5998(hand);
            class_2338 pos = hitResult.method_17777();
            class_2680 state = world.method_8320(pos);

            // === Cauldron on Soul Campfire -> Heated Cauldron ===
            if (heldStack.method_31574(class_1802.field_8638)) {
                class_2338 above = pos.method_10084();
                // Needs the clicked block to be the one type and the position above to pass
                // method_26215. Otherwise execution falls through to the later branches.
                if (state.method_27852(class_2246.field_23860) && world.method_8320(above).method_26215()) {
                    world.method_8501(above, ModBlocks.HEATED_CAULDRON.method_9564());
                    // One held item is taken unless player.method_68878() is true.
                    if (!player.method_68878()) {
                        heldStack.method_7934(1);
                    }
                    player.method_7353(class_2561.method_43470("Heated Cauldron placed on Soul Campfire"), true);
                    return class_1269.field_52422;
                }
            }

            // === Brush a block to obtain spores ===
            if (heldStack.method_31574(class_1802.field_42716)) {
                if (state.method_27852(class_2246.field_22120)) {
                    // true selects crimson spores and requires the first block type to stay in
                    // place; false selects warped spores and the second type. Success is returned
                    // at once, and all progress happens in the tick handler.
                    startBrushing((class_3222) player, hand, pos, true);
                    return class_1269.field_52422;
                }
                if (state.method_27852(class_2246.field_22113)) {
                    startBrushing((class_3222) player, hand, pos, false);
                    return class_1269.field_52422;
                }
            }

            // === Unknown spores: plant crop on top of the block ===
            if (heldStack.method_31574(ModItems.UNKNOWN_SPORES) && state.method_27852(class_2246.field_10114) &&
                    world.method_8320(pos.method_10084()).method_26215()) {
                // The crop goes one block above the click, a position the condition has already
                // required to pass method_26215.
                world.method_8501(pos.method_10084(), ModBlocks.UNKNOWN_MUSHROOM_CROP.method_9564());
                
                if (!player.method_68878()) {
                    heldStack.method_7934(1);
                }
                return class_1269.field_52422;
            }

            // Unmatched clicks pass, so other handlers and the default block behaviour still run.
            return class_1269.field_5811;
        });

        // An explicit iterator lets finished sessions be removed while the map is walked, which a
        // for-each loop would not allow.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            Iterator<Map.Entry<UUID, BrushProgress>> iterator = BRUSHING.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<UUID, BrushProgress> entry = iterator.next();
                // A null lookup means the player is no longer on the server, so the session is
                // dropped without ticking.
                class_3222 player = server.method_3760().method_14602(entry.getKey());
                if (player == null || !tickBrushing(player, entry.getValue())) {
                    iterator.remove();
                }
            }
        });
    }

    private static void dropSpores(class_3218 world, class_2338 pos, class_1799 stack) {
        // Spawns at the block's horizontal centre and one block above its base, which is the top
        // face.
        class_1264.method_5449(world, pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5, stack);
    }

    /**
     * Starting use in the given hand lets tickBrushing confirm on later ticks that the player is
     * still using that hand.
     */
    private static void startBrushing(class_3222 player, class_1268 hand, class_2338 pos, boolean crimson) {
        player.method_6019(hand);
        BRUSHING.put(player.method_5667(), new BrushProgress(pos.method_10062(), hand, crimson));
    }

    /**
     * Returns true to keep the session and false to end it. In order, it checks that the player is
     * still using the same hand, that the hand still holds the brush item, that a 5.0-long ray
     * hits exactly the stored position, and that the block there is still the type chosen by
     * crimson. Only after all of these pass does the counter advance.
     */
    private static boolean tickBrushing(class_3222 player, BrushProgress progress) {
        if (!player.method_6115() || player.method_6058() != progress.hand()) {
            return false;
        }

        class_1799 brush = player.method_5998(progress.hand());
        if (!brush.method_31574(class_1802.field_42716)) {
            return false;
        }

        class_239 hit = player.method_5745(5.0, 0.0F, false);
        if (hit.method_17783() != class_239.class_240.field_1332 || !(hit instanceof class_3965 blockHit)
                || !blockHit.method_17777().equals(progress.pos())) {
            return false;
        }

        class_2680 state = player.method_51469().method_8320(progress.pos());
        if (progress.crimson() && !state.method_27852(class_2246.field_22120)) {
            return false;
        }
        if (!progress.crimson() && !state.method_27852(class_2246.field_22113)) {
            return false;
        }

        // Calls 1 to 99 return true. On the 100th passing call ticks() equals 100, which is no
        // longer below BRUSH_TIME_TICKS, so the reward is paid out.
        progress.tick();
        if (progress.ticks() < BRUSH_TIME_TICKS) {
            return true;
        }

        class_1799 spores = progress.crimson()
                ? new class_1799(ModItems.CRIMSON_SPORES)
                : new class_1799(ModItems.WARPED_SPORES);

        dropSpores(player.method_51469(), progress.pos(), spores);
        // Swapping the block means a new session on this spot fails the type check, so each block
        // yields spores only once.
        player.method_51469().method_8501(progress.pos(), class_2246.field_10515.method_9564());
        brush.method_61653(1, player);
        player.method_6021();
        // The session also ends after success, so the entry is removed.
        return false;
    }

    /**
     * Record fields are final, so the count lives in a one-element array that tick() and ticks()
     * share. The three-argument constructor starts it at 0.
     */
    private record BrushProgress(class_2338 pos, class_1268 hand, boolean crimson, int[] ticksRef) {
        BrushProgress(class_2338 pos, class_1268 hand, boolean crimson) {
            this(pos, hand, crimson, new int[] {0});
        }

        void tick() {
            ticksRef[0]++;
        }

        int ticks() {
            return ticksRef[0];
        }
    }
}
