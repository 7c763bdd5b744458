// Stand-in for Minecraft's AbstractFurnaceBlock (class_2363): a furnace or smoker block, LIT while burning, whose block entity cooks each tick.
package net.minecraft;

public class class_2363 extends class_2248 implements class_2343 {
    public static final class_2746 field_11105 = class_2746.method_11825("lit");

    public class_2363(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11105);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_2609(pos, state);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        return type == class_2591.FURNACE ? (class_5558<T>) (class_5558<class_2609>) class_2609::tick : null;
    }
}
