// Stand-in for Minecraft's WriteView (class_11372): writes a block entity's values into an NBT compound.
package net.minecraft;

public final class class_11372 {
    final class_2487 nbt;

    public class_11372(class_2487 nbt) {
        this.nbt = nbt;
    }

    public void method_71464(String key, float value) {
        nbt.method_10548(key, value);
    }

    public void method_71465(String key, int value) {
        nbt.method_10569(key, value);
    }

    public void method_71472(String key, boolean value) {
        nbt.method_10556(key, value);
    }
}
