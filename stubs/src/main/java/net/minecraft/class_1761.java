// Stand-in for Minecraft's ItemGroup (class_1761): a creative tab whose entries (class_7704) the Fabric modify-entries callbacks fill.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public class class_1761 {
    private final class_5321<class_1761> key;

    public class_1761(class_5321<class_1761> key) {
        this.key = key;
    }

    /** Builds the tab's stacks: no vanilla entries in the stand-in, then every modify-entries callback. */
    public List<class_1799> displayStacks() {
        List<class_1799> stacks = new ArrayList<>();
        ItemGroupEvents.modifyEntriesEvent(key).invoker().modifyEntries(item -> stacks.add(new class_1799(item)));
        return stacks;
    }

    public interface class_7704 {
        void method_45421(class_1935 item);
    }
}
