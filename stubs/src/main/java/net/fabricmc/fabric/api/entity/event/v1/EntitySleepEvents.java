// Stand-in for Fabric API's EntitySleepEvents: whether an entity may sleep in a bed.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

public final class EntitySleepEvents {
    /** The first callback that does not pass decides; all passing gives PASS. */
    public static final Event<AllowBed> ALLOW_BED = EventFactory.createArrayBacked(AllowBed.class,
            callbacks -> (entity, sleepingPos, state, vanillaResult) -> {
                for (AllowBed callback : callbacks) {
                    class_1269 result = callback.allowBed(entity, sleepingPos, state, vanillaResult);
                    if (result != class_1269.field_5811) {
                        return result;
                    }
                }
                return class_1269.field_5811;
            });

    private EntitySleepEvents() {
    }

    @FunctionalInterface
    public interface AllowBed {
        class_1269 allowBed(class_1309 entity, class_2338 sleepingPos, class_2680 state, boolean vanillaResult);
    }
}
