// Stand-in for Minecraft's ActionResult (class_1269): the result of using an item or a block, with its result classes.
package net.minecraft;

public interface class_1269 {
    class_9860 field_5812 = new class_9860("SUCCESS");
    class_9860 field_52422 = new class_9860("SUCCESS_SERVER");
    class_9859 field_5811 = new class_9859();
    class_9857 field_5814 = new class_9857();
    class_9862 field_52423 = new class_9862();

    record class_9860(String name) implements class_1269 {
    }

    final class class_9859 implements class_1269 {
        @Override
        public String toString() {
            return "PASS";
        }
    }

    final class class_9857 implements class_1269 {
        @Override
        public String toString() {
            return "FAIL";
        }
    }

    final class class_9862 implements class_1269 {
        @Override
        public String toString() {
            return "PASS_TO_DEFAULT_BLOCK_ACTION";
        }
    }
}
