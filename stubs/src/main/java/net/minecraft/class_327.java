package net.minecraft;

/** Stand-in for Minecraft's text renderer: every character is 6 pixels wide and 9 high. */
public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return 6 * text.codePointCount(0, text.length());
    }
}
