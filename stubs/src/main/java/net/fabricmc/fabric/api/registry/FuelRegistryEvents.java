// Stand-in for Fabric API's FuelRegistryEvents: callbacks that add fuels while the fuel registry is built.
package net.fabricmc.fabric.api.registry;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_9895;

public final class FuelRegistryEvents {
    public static final Event<BuildCallback> BUILD = EventFactory.createArrayBacked(BuildCallback.class,
            callbacks -> (builder, context) -> {
                for (BuildCallback callback : callbacks) {
                    callback.build(builder, context);
                }
            });

    private FuelRegistryEvents() {
    }

    @FunctionalInterface
    public interface BuildCallback {
        void build(class_9895.class_9896 builder, Context context);
    }

    /**
     * Context here gives only the base smelt time, while Fabric API's also gives the registries
     * and the enabled features.
     */
    @FunctionalInterface
    public interface Context {
        int baseSmeltTime();
    }
}
