// Stand-in for Minecraft's ItemScatterer (class_1264): drops stacks into the world as item entities.
package net.minecraft;

public final class class_1264 {
    private class_1264() {
    }

    public static void method_5449(class_1937 world, double x, double y, double z, class_1799 stack) {
        if (!stack.method_7960()) {
            world.spawnEntity(new class_1542(world, x, y, z, stack.method_51164()));
        }
    }

    public static void method_17349(class_1937 world, class_2338 pos, class_2371<class_1799> stacks) {
        for (class_1799 stack : stacks) {
            method_5449(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack);
        }
    }
}
