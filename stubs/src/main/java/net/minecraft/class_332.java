package net.minecraft;

/** Stand-in for Minecraft's draw context: prints each fill, text and tooltip it draws. */
public class class_332 {
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("fill %d %d %d %d #%08X%n", x1, y1, x2, y2, color);
    }

    /**
     * The colour is ignored here, while Minecraft draws in it.
     */
    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        text(x, y, text.getString());
    }

    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
        System.out.println("tooltip " + x + " " + y + " \"" + text.getString() + "\"");
    }

    public void text(int x, int y, String text) {
        System.out.println("text " + x + " " + y + " \"" + text + "\"");
    }
}
