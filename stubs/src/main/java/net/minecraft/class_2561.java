/*
 * Text here holds only a plain string, unlike Minecraft's, which also carries a style and
 * siblings.
 */
package net.minecraft;

/** Stand-in for Minecraft's chat text. */
public interface class_2561 {
    String getString();

    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }
}
