// Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): sends the client player's item uses to the server and records them and the attacks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

public class class_636 {
    /** Every item use sent to the server, by hand, in order (stand-in record). */
    public final List<class_1268> itemUses = new ArrayList<>();
    /** Attacks made with the attack key (stand-in record). */
    public int attacks;
    /** The server's side of an item use (stand-in: set by the client driver; the server player of the same UUID uses the item). */
    public BiFunction<class_1657, class_1268, class_1269> server = (player, hand) -> class_1269.field_5811;

    public class_1269 method_2919(class_1657 player, class_1268 hand) {
        itemUses.add(hand);
        return server.apply(player, hand);
    }
}
