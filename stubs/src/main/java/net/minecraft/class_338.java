package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's chat HUD. A message becomes one line per "\n"-separated part; line 0
 * is the lowest line of the newest message. Ten lines of 9 pixels show, scrolled up by
 * field_2066, with the lowest ending 40 pixels above the window's bottom and text at x 0.
 */
public class class_338 {
    private final List<class_303.class_7590> field_2064 = new ArrayList<>();
    private int field_2066;

    public void method_44811(class_2561 message, class_7469 signature, class_7591 indicator) {
        String[] lines = message.getString().split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            System.out.println("chat: " + lines[i]);
            field_2064.add(0, new class_303.class_7590(lines[i], i == 0));
        }
    }

    public static int method_1806(double widthOption) {
        return (int) Math.floor(widthOption * 280.0 + 40.0);
    }

    private int method_44752() {
        return 9;
    }

    private int method_1813() {
        return 10;
    }

    private double method_1814() {
        return 1.0;
    }

    public void scroll(int lines) {
        field_2066 = Math.max(0, Math.min(field_2066 + lines, field_2064.size() - method_1813()));
    }

    public void resetScroll() {
        field_2066 = 0;
    }

    /** Draws the shown lines, through the interactable backend while the chat screen is open. */
    public void render(class_332 context, boolean chatOpen) {
        int bottom = class_310.method_1551().method_22683().method_4502() - 40;
        for (int row = 0; row < method_1813() && row + field_2066 < field_2064.size(); row++) {
            class_5481 text = class_5481.of(field_2064.get(row + field_2066).content());
            int y = bottom - (row + 1) * method_44752();
            if (chatOpen) new class_12235(context).method_75807(y, 1.0F, text);
            else new class_12333(context).method_75807(y, 1.0F, text);
        }
    }

    /** Draws chat lines while the chat screen is closed. */
    public static class class_12333 {
        private final class_332 field_64427;

        class_12333(class_332 context) {
            this.field_64427 = context;
        }

        public boolean method_75807(int y, float opacity, class_5481 text) {
            field_64427.text(0, y, text.string());
            return false;
        }
    }

    /** Draws chat lines while the chat screen is open. */
    public static class class_12235 {
        private final class_332 field_63876;

        class_12235(class_332 context) {
            this.field_63876 = context;
        }

        public boolean method_75807(int y, float opacity, class_5481 text) {
            field_63876.text(0, y, text.string());
            return false;
        }
    }
}
