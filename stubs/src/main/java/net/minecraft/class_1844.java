// Stand-in for Minecraft's PotionContentsComponent (class_1844): a potion kind, custom color, effects and name of a potion stack.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public record class_1844(Optional<class_6880<class_1842>> potion, Optional<Integer> customColor,
        List<class_1293> customEffects, Optional<String> customName) {
    public boolean method_57401(class_6880<class_1842> potion) {
        return this.potion.isPresent() && this.potion.get().equals(potion);
    }
}
