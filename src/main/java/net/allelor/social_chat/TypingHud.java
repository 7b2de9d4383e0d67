/*
 * Draws an "is typing" line above the chat input while a class_408 screen is open. register hooks
 * a HUD render callback that checks the screen and the shared currentlyTyping list. render then
 * gets the text from buildMessage, appends dots from getAnimatedDots, and paints a translucent box
 * behind grey text. An empty list, or one holding only the local player's name, draws nothing.
 */
package net.allelor.social_chat;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_408;

public class TypingHud {

    /**
     * Names shown by the indicator; it may include the local player's own name, which buildMessage
     * filters out before anything is drawn.
     */
    public static final List<String> currentlyTyping = new ArrayList<>();

    public static void register() {
        HudRenderCallback.EVENT.register((context, tickDeltaManager) -> {
            class_310 client = class_310.method_1551();
            // Draws only while field_1755 holds a class_408; any other screen, or none, skips the
            // frame.
            if (client.field_1755 == null) return;
            if (!(client.field_1755 instanceof class_408)) return;
            if (currentlyTyping.isEmpty()) return;
            render(context, client);
        });
    }

    private static void render(class_332 context, class_310 client) {
        class_327 tr = client.field_1772;
        String message = buildMessage(currentlyTyping, client);
        if (message == null) return;

        int screenHeight = client.method_22683().method_4502();
        // With method_4502 returning 240 and field_2000 of 9, chatFieldY is 226 and textY is 240 -
        // 14 - 9 - 4 = 213.
        int chatFieldY = screenHeight - 14;

        int textY = chatFieldY - tr.field_2000 - 4;
        int textX = 3;

        String dots = getAnimatedDots();
        // The width includes the dots, so the background box grows and shrinks with the animation
        // on each frame.
        int textWidth = tr.method_1727(message + dots);

        // Полупрозрачный фон под надписью с отступом 1px
        context.method_25294(
                textX - 1,
                textY - 1,
                textX + textWidth + 1,
                textY + tr.field_2000 + 1,
                0x60000000
        );

        context.method_27535(tr,
                class_2561.method_43470(message + dots).method_10862(class_2583.field_24360.method_36139(0xAAAAAA)),
                textX, textY, -1);
    }

    /**
     * Names are compared exactly against the local player's name, and with no local player every
     * name is kept. One other name gives "A is typing" and two give "A and B are typing". Three or
     * more give a count such as "3 people are typing", and none returns null so render stops.
     */
    private static String buildMessage(List<String> names, class_310 client) {
        String myName = client.field_1724 != null ? client.field_1724.method_5477().getString() : null;
        List<String> others = new ArrayList<>();
        for (String name : names) {
            if (!name.equals(myName)) others.add(name);
        }
        if (others.isEmpty()) return null;
        if (others.size() == 1) return others.get(0) + " is typing";
        if (others.size() == 2) return others.get(0) + " and " + others.get(1) + " are typing";
        return others.size() + " people are typing";
    }

    private static String getAnimatedDots() {
        // Steps every 400 ms through four frames, a 1.6 s cycle; at 1000 ms, 1000 / 400 = 2
        // selects "...".
        int frame = (int)((System.currentTimeMillis() / 400) % 4);
        return switch (frame) {
            case 0 -> ".";
            case 1 -> "..";
            case 2 -> "...";
            default -> "";
        };
    }
}
