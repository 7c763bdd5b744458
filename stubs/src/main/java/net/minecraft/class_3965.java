// Stand-in for Minecraft's BlockHitResult (class_3965): a raycast that hit a block, or missed.
package net.minecraft;

/**
 * No hit side is kept here, and missed floors pos into its block, where Minecraft takes both as
 * arguments.
 */
public class class_3965 extends class_239 {
    private final class_2338 blockPos;
    private final boolean missed;

    public class_3965(class_243 pos, class_2338 blockPos) {
        this(pos, blockPos, false);
    }

    private class_3965(class_243 pos, class_2338 blockPos, boolean missed) {
        super(pos);
        this.blockPos = blockPos;
        this.missed = missed;
    }

    public static class_3965 missed(class_243 pos) {
        return new class_3965(pos, new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351),
                (int) Math.floor(pos.field_1350)), true);
    }

    public class_2338 method_17777() {
        return blockPos;
    }

    @Override
    public class_240 method_17783() {
        return missed ? class_240.MISS : class_240.field_1332;
    }
}
