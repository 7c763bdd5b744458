// Stand-in for Minecraft's TextRenderer (class_327): widths of plain text, 6 px per character, formatting codes (§x) take none.
package net.minecraft;

public class class_327 {
    public int method_1727(String text) {
        int chars = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '§') {
                i++;
            } else {
                chars++;
            }
        }
        return chars * 6;
    }
}
