// Stand-in for Minecraft's CampfireBlockEntity (class_3924): the four items cooking on a campfire.
package net.minecraft;

public class class_3924 extends class_2586 {
    private final class_2371<class_1799> itemsBeingCooked = class_2371.method_10213(4, class_1799.field_8037);

    public class_3924(class_2338 pos, class_2680 state) {
        super(class_2591.CAMPFIRE, pos, state);
    }

    public class_2371<class_1799> method_17505() {
        return itemsBeingCooked;
    }
}
