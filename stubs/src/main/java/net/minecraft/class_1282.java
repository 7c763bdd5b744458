// Stand-in for Minecraft's DamageSource (class_1282): the damage type entry a hit is dealt with.
package net.minecraft;

public class class_1282 {
    private final class_6880<class_8110> type;

    public class_1282(class_6880<class_8110> type) {
        this.type = type;
    }

    public String getName() {
        return type.comp_349().messageId();
    }
}
