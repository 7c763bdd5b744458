// Stand-in for Minecraft's BlockEntity (class_2586): data kept at a block position, saved and loaded through write/read views.
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    private final class_2338 pos;
    private class_2680 cachedState;
    protected class_1937 world;

    protected class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos;
        this.cachedState = state;
    }

    public class_2591<?> getType() {
        return type;
    }

    public class_2338 getPos() {
        return pos;
    }

    public class_2680 getCachedState() {
        return cachedState;
    }

    void setCachedState(class_2680 state) {
        cachedState = state;
    }

    void setWorld(class_1937 world) {
        this.world = world;
    }

    /** Nothing in the stand-in world waits for unsaved changes, so there is nothing to flag. */
    public void method_5431() {
    }

    protected void method_11007(class_11372 view) {
    }

    protected void method_11014(class_11368 view) {
    }

    public class_2487 createNbt() {
        class_2487 nbt = new class_2487();
        method_11007(new class_11372(nbt));
        return nbt;
    }

    public void read(class_2487 nbt) {
        method_11014(new class_11368(nbt));
    }
}
