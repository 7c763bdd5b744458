// Stand-in for Minecraft's SoundManager (class_1144): records every sound played, in order, for a test to read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    /** Every sound played on the client, in order (stand-in record). */
    public final List<class_1113> played = new ArrayList<>();

    public void method_4873(class_1113 sound) {
        played.add(sound);
    }
}
