// Stand-in for Minecraft's MatrixStack (class_4587): a stack of scale factors (push, scale, pop).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    /**
     * Keeps only per-axis scale, not Minecraft's position and normal matrices.
     */
    private final Deque<float[]> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new float[] {1f, 1f, 1f});
    }

    public void method_22903() {
        stack.push(stack.peek().clone());
    }

    public void method_22905(float x, float y, float z) {
        float[] top = stack.peek();
        top[0] *= x;
        top[1] *= y;
        top[2] *= z;
    }

    public void method_22909() {
        if (stack.size() == 1) {
            throw new IllegalStateException("Pop of the last matrix");
        }
        stack.pop();
    }
}
