// Stand-in for Minecraft's ScreenHandler (class_1703): the container screen a player has open, with its slots.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1703 {
    private final List<class_1735> slots = new ArrayList<>();

    protected void addSlot(class_1735 slot) {
        slots.add(slot);
    }

    public class_1735 method_7611(int index) {
        return slots.get(index);
    }
}
