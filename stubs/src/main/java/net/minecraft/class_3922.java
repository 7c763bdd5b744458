// Stand-in for Minecraft's CampfireBlock (class_3922): a campfire (lit when placed) with a block entity for the food on it.
package net.minecraft;

public class class_3922 extends class_2248 implements class_2343 {
    public static final class_2746 field_17352 = class_2746.method_11825("lit");

    public class_3922(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_17352, true));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_17352);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_3924(pos, state);
    }
}
