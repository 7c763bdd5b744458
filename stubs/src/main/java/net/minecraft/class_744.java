// Stand-in for Minecraft's Input (class_744): the movement keys held, read as a sideways/forward movement vector.
package net.minecraft;

public class class_744 {
    public float sideways;
    public float forward;

    public class_241 method_3128() {
        return new class_241(sideways, forward);
    }
}
