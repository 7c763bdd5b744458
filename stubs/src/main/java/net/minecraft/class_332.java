// Stand-in for Minecraft's DrawContext (class_332): records every draw call (text, fill, border) in a list a test can read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** One recorded draw call: kind "text", "fill" or "border"; text is null for shapes; for text, width is its rendered width and height 9. */
    public record Draw(String kind, String text, int x, int y, int width, int height, int color, boolean shadow) {
    }

    /** Every draw call made on this context, in order (stand-in record). */
    public final List<Draw> draws = new ArrayList<>();
    private final int width;
    private final int height;

    public class_332(int scaledWidth, int scaledHeight) {
        this.width = scaledWidth;
        this.height = scaledHeight;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        draws.add(new Draw("text", text, x, y, textRenderer.method_1727(text), 9, color, shadow));
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_51433(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color, true);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        draws.add(new Draw("fill", null, Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1), color, false));
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        draws.add(new Draw("border", null, x, y, width, height, color, false));
    }
}
