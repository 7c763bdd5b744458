// Stand-in for Minecraft's CampfireSmokeParticle (class_3937): only its cosy smoke factory, which mods reuse for their own particles.
package net.minecraft;

public class class_3937 {
    public static class class_3938 implements class_707<class_2400> {
        private final class_4002 spriteProvider;

        public class_3938(class_4002 spriteProvider) {
            this.spriteProvider = spriteProvider;
        }
    }
}
