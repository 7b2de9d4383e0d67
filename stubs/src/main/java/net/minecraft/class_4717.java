/*
 * Draws the pending suggestions as bare text rows above the field, without the background,
 * selection highlight or row limit of Minecraft's suggestion window.
 */
package net.minecraft;

import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/** Stand-in for Minecraft's chat suggestor: shows the pending suggestions in a window above the field. */
public class class_4717 {
    private final class_342 textField;
    private CompletableFuture<Suggestions> field_21611;
    List<Suggestion> window;

    public class_4717(class_342 textField) {
        this.textField = textField;
    }

    public void method_23933(boolean windowActive) {
        if (!windowActive) window = null;
    }

    public void method_44931() {
        window = null;
    }

    public void method_23920(boolean narrateFirstSuggestion) {
        if (field_21611 != null && field_21611.isDone() && !field_21611.join().isEmpty()) {
            window = field_21611.join().getList();
        }
    }

    /** Puts the first suggestion in place of the text it covers. */
    void complete() {
        if (window == null) return;
        Suggestion first = window.get(0);
        textField.method_1852(first.apply(textField.method_1882()));
        textField.method_1883(first.getRange().getStart() + first.getText().length(), false);
    }

    void render(class_332 context) {
        if (window == null) return;
        for (int i = 0; i < window.size(); i++) {
            Suggestion suggestion = window.get(i);
            context.text(textField.method_1889(suggestion.getRange().getStart()),
                    textField.method_46427() - 12 * (window.size() - i), suggestion.getText());
        }
    }
}
