// Stand-in for Minecraft's CropBlock (class_2302): a plant with an age from 0 to 7 that is mature at the top.
package net.minecraft;

import java.util.List;

public abstract class class_2302 extends class_2248 {
    public static final class_2769<Integer> AGE = new class_2769<>("age", List.of(0, 1, 2, 3, 4, 5, 6, 7));

    public class_2302(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(AGE);
    }

    protected abstract boolean method_9695(class_2680 floor, class_1922 world, class_2338 pos);

    protected abstract class_1935 method_9832();

    public int method_9827() {
        return 7;
    }

    public int method_9829(class_2680 state) {
        return state.method_11654(AGE);
    }

    public class_2680 method_9828(int age) {
        return method_9564().method_11657(AGE, age);
    }

    public boolean method_9825(class_2680 state) {
        return method_9829(state) >= method_9827();
    }

    public boolean method_9651(class_4538 world, class_2338 pos, class_2680 state) {
        return !method_9825(state);
    }

    public boolean method_9650(class_1937 world, class_5819 random, class_2338 pos, class_2680 state) {
        return true;
    }

    public void method_9652(class_3218 world, class_5819 random, class_2338 pos, class_2680 state) {
        // Adds exactly one stage and ignores the random, unlike Minecraft's CropBlock, which grows
        // two to five stages per bone meal.
        world.method_8652(pos, method_9828(Math.min(method_9827(), method_9829(state) + 1)), 2);
    }
}
