// Stand-in for Minecraft's EntityRenderDispatcher (class_898): renders entities through their renderer and records what was drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_898 {
    /** One entity drawn in a frame, with the name tag shown above it (null: none). */
    public record Drawn(class_1297 entity, String nameTag) {
    }

    /** Every entity drawn since the frame began (stand-in record). */
    public final List<Drawn> drawn = new ArrayList<>();
    private final class_897<class_1297, Void> renderer = new class_897<>();
    private class_4184 camera;

    /** Begins a frame seen through the camera. */
    public void standInBeginFrame(class_4184 camera) {
        this.camera = camera;
        drawn.clear();
    }

    public <T extends class_1297> class_897<? super T, ?> method_3953(T entity) {
        return renderer;
    }

    public <E extends class_1297> void method_62424(E entity, double x, double y, double z, float tickDelta,
            class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_897<? super E, ?> entityRenderer = method_3953(entity);
        drawn.add(new Drawn(entity, entityRenderer.standInRender(entity, camera)));
    }
}
