package net.minecraft;

import java.util.stream.Collectors;

import com.mojang.brigadier.suggestion.Suggestion;

/**
 * Stand-in for Minecraft's chat screen: a text field at the bottom with a suggestion window;
 * Enter sends the text as chat and closes the screen, Escape closes it, Tab takes the first
 * suggestion, and the mouse wheel scrolls the chat.
 */
public class class_408 extends class_437 {
    protected class_342 field_2382;
    class_4717 field_21616;

    public class_408() {
        class_310 client = class_310.method_1551();
        field_2382 = new class_342(client.field_1772, 4, client.method_22683().method_4502() - 12, this::method_23945);
        field_21616 = new class_4717(field_2382);
    }

    /** The stand-in has no commands, so plain text gets no suggestions. */
    private void method_23945(String text) {
        field_21616.method_44931();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        field_2382.method_48579(context, mouseX, mouseY, delta);
        field_21616.render(context);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        return field_2382.click(click);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        class_310.method_1551().field_1705.method_1743().scroll((int) verticalAmount);
        return true;
    }

    @Override
    public boolean method_25400(class_11905 input) {
        return field_2382.method_25400(input);
    }

    @Override
    public boolean keyPressed(String key) {
        class_310 client = class_310.method_1551();
        switch (key) {
            case "enter" -> {
                String text = field_2382.method_1882();
                class_3222 player = client.method_1562().player;
                if (!text.isEmpty()) player.server.chat(player, text);
                client.method_1507(null);
            }
            case "escape" -> client.method_1507(null);
            case "tab" -> field_21616.complete();
            case "backspace" -> field_2382.erase();
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public void method_25432() {
        class_310.method_1551().field_1705.method_1743().resetScroll();
    }

    /** What the game prints after each input: the text with "|" at the cursor, and any suggestions. */
    public void printInput() {
        String text = field_2382.method_1882();
        int cursor = field_2382.method_1881();
        System.out.println("field: " + text.substring(0, cursor) + "|" + text.substring(cursor));
        if (field_21616.window != null) {
            System.out.println("suggestions: " + field_21616.window.stream().map(Suggestion::getText).collect(Collectors.joining(" ")));
        }
    }
}
