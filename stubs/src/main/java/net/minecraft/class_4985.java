// Stand-in for Minecraft's StriderEntity (class_4985): a passive mob, with no behaviour of its own.
package net.minecraft;

public class class_4985 extends class_1296 {
    public class_4985(class_1937 world) {
        super(world);
    }
}
