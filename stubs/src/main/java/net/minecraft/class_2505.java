// Stand-in for Minecraft's NbtSizeTracker (class_2505): the most bytes an NBT read may take.
package net.minecraft;

public record class_2505(long maxBytes) {
    public static class_2505 method_53898() {
        return new class_2505(Long.MAX_VALUE);
    }
}
