// Stand-in for Minecraft's EntityRenderer (class_897): draws an entity; players other than the camera's entity get a name tag.
package net.minecraft;

public class class_897<T extends class_1297, S> {
    protected class_2561 method_62426(T entity) {
        return entity.method_5477();
    }

    /** Draws the entity for a camera: returns the name tag shown above it, or null (stand-in: nothing else is drawn). */
    public String standInRender(T entity, class_4184 camera) {
        boolean label = entity instanceof class_1657 && entity != camera.standInFocusedEntity();
        return label ? method_62426(entity).getString() : null;
    }
}
