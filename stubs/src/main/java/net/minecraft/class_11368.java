// Stand-in for Minecraft's ReadView (class_11368): reads a block entity's values back from an NBT compound, with defaults.
package net.minecraft;

public final class class_11368 {
    final class_2487 nbt;

    public class_11368(class_2487 nbt) {
        this.nbt = nbt;
    }

    public float method_71423(String key, float fallback) {
        return nbt.method_10583(key).orElse(fallback);
    }

    public int method_71424(String key, int fallback) {
        return nbt.method_10550(key).orElse(fallback);
    }

    public boolean method_71433(String key, boolean fallback) {
        return nbt.method_10577(key).orElse(fallback);
    }
}
