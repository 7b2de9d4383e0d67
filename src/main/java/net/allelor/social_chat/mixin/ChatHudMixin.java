/*
 * Paints a translucent orange box behind each @-token of a chat line at the head of method_75807
 * in class_338$class_12333. The line is flattened to plain text, and each '@' starts a token that
 * runs to the next delimiter or the end of the line. The width of the text before the token and
 * the token's own width, both from method_1727, give the rectangle filled on the shadowed
 * field_64427. The box's alpha follows the opacity passed in.
 */
package net.allelor.social_chat.mixin;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5481;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net/minecraft/class_338$class_12333")
public class ChatHudMixin {

    @Shadow
    @Final
    private class_332 field_64427;

    @Inject(method = "method_75807", at = @At("HEAD"))
    private void onText(int y, float opacity, class_5481 text, CallbackInfoReturnable<Boolean> cir) {
        class_327 tr = class_310.method_1551().field_1772;

        // Собираем код-поинты в строку
        StringBuilder sb = new StringBuilder();
        // Returning true keeps accept visiting every code point, so raw holds the whole line with
        // its styling dropped.
        text.accept((index, style, codePoint) -> {
            sb.appendCodePoint(codePoint);
            return true;
        });
        String raw = sb.toString();

        if (!raw.contains("@")) return;

        int i = 0;

        // After a token, i rests on its delimiter and the else branch steps over it, so every '@'
        // in the line gets its own box. "@@a" is one token, because the second '@' is not a
        // delimiter.
        while (i < raw.length()) {
            // Если находим @ - начинаем обрабатывать токен
            if (raw.charAt(i) == '@') {
                int tokenStart = i;
                i++; // проскакиваем сам @

                // Ищем конец токена до следующего пробела, спецсимвола или конца строки
                while (i < raw.length()) {
                    char next = raw.charAt(i);
                    // Only these eight characters end a token; other punctuation stays inside it,
                    // so "@abc;" boxes all five characters.
                    if (next == ' ' || next == ',' || next == '.' || next == '!' || next == '?' || next == ':' || next == ')' || next == '(') {
                        break;
                    }
                    i++;
                }

                // For "hi @abc, yo", tokenStart is 3, i stops at the comma at index 7, and the
                // token is "@abc".
                String token = raw.substring(tokenStart, i);

                // Считаем, сколько пикселей занимает то, что до @ и сам токен
                int startX = tr.method_1727(raw.substring(0, tokenStart));
                int tokenWidth = tr.method_1727(token);

                // Рисуем полупрозрачную оранжевую плашку
                int alpha = (int) (opacity * 128); // подстраиваем прозрачность под анимацию чата
                int color = (alpha << 24) | 0xFFA500; // 0xAARRGGBB

                // The box spans from y to y + field_2000 - 1 vertically and covers only the token
                // horizontally.
                field_64427.method_25294(
                        startX,
                        y,
                        startX + tokenWidth,
                        y + tr.field_2000 - 1,
                        color
                );

            } else {
                i++;
            }
        }
    }
}
