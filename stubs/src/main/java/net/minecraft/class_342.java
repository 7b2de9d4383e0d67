package net.minecraft;

import java.util.function.Consumer;

/**
 * Stand-in for Minecraft's text field: its text and cursor, typing, erasing, clicking and
 * drawing, telling its listener of every change of the text. The text never scrolls sideways.
 */
public class class_342 {
    private int field_60435;
    private int field_60436;
    private final class_327 field_2105;
    private String field_2092 = "";
    private int field_2103;
    private int cursor;
    private String suggestion;
    private final Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, Consumer<String> changedListener) {
        this.field_2105 = textRenderer;
        this.field_60435 = x;
        this.field_60436 = y;
        this.changedListener = changedListener;
    }

    public String method_1882() {
        return field_2092;
    }

    public int method_1881() {
        return cursor;
    }

    public int method_46427() {
        return field_60436;
    }

    /** Sets the text with the cursor at its end. */
    public void method_1852(String text) {
        field_2092 = text;
        cursor = text.length();
        changedListener.accept(text);
    }

    public void method_1883(int cursor, boolean shiftKeyDown) {
        this.cursor = Math.max(0, Math.min(cursor, field_2092.length()));
    }

    public void method_1887(String suggestion) {
        this.suggestion = suggestion;
    }

    /** The x at which the character at index is drawn. */
    public int method_1889(int index) {
        return field_60435 + field_2105.method_1727(field_2092.substring(field_2103, Math.min(index, field_2092.length())));
    }

    public void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        context.text(field_60435, field_60436, field_2092.substring(field_2103));
        if (suggestion != null) context.text(method_1889(field_2092.length()), field_60436, suggestion);
    }

    public boolean method_25400(class_11905 input) {
        String typed = Character.toString(input.comp_4793());
        field_2092 = field_2092.substring(0, cursor) + typed + field_2092.substring(cursor);
        cursor += typed.length();
        changedListener.accept(field_2092);
        return true;
    }

    /** Backspace: erases the character before the cursor. */
    void erase() {
        if (cursor == 0) return;
        int start = field_2092.offsetByCodePoints(cursor, -1);
        field_2092 = field_2092.substring(0, start) + field_2092.substring(cursor);
        cursor = start;
        changedListener.accept(field_2092);
    }

    /** A left click on the field's line puts the cursor at the character boundary left of it. */
    boolean click(class_11909 click) {
        if (click.method_74245() != 0 || click.comp_4799() < field_60436 - 2 || click.comp_4799() >= field_60436 + 10) return false;
        int index = 0;
        while (index < field_2092.length() && method_1889(field_2092.offsetByCodePoints(index, 1)) <= click.comp_4798()) {
            index = field_2092.offsetByCodePoints(index, 1);
        }
        method_1883(index, false);
        return true;
    }
}
