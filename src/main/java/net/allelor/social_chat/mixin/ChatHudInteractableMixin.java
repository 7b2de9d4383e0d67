/*
 * Paints a translucent orange box behind each @-token of a chat line at the head of method_75807
 * in class_338$class_12235. The line's code points are flattened into a string and scanned for
 * '@'. Each token ends at a space, one of , . ! ? : ( ) or the end of the line. The token is
 * measured with method_1727 and filled on the shadowed field_63876, using the same scan as
 * ChatHudMixin.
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

@Mixin(targets = "net/minecraft/class_338$class_12235")
public class ChatHudInteractableMixin {

    @Shadow @Final private class_332 field_63876;

    @Inject(method = "method_75807", at = @At("HEAD"))
    private void onText(int y, float opacity, class_5481 text, CallbackInfoReturnable<Boolean> cir) {
        class_327 tr = class_310.method_1551().field_1772;

        StringBuilder sb = new StringBuilder();
        text.accept((index, style, codePoint) -> {
            sb.appendCodePoint(codePoint);
            return true;
        });
        String raw = sb.toString();

        // Lines with no '@' return before any measuring.
        if (!raw.contains("@")) return;

        int i = 0;
        while (i < raw.length()) {
            // An '@' inside a word also starts a token, and a lone '@' gets a box of its own
            // width.
            if (raw.charAt(i) == '@') {
                int tokenStart = i;
                i++;
                while (i < raw.length()) {
                    char next = raw.charAt(i);
                    if (next == ' ' || next == ',' || next == '.' || next == '!'
                            || next == '?' || next == ':' || next == ')' || next == '(') break;
                    i++;
                }
                String token = raw.substring(tokenStart, i);
                // The box starts at the width of everything before the '@', measured from x 0.
                int startX = tr.method_1727(raw.substring(0, tokenStart));
                int tokenWidth = tr.method_1727(token);
                // An opacity of 1.0 gives alpha 128, so the color is 0x80FFA500; an opacity of 0.5
                // gives 64, so the color is 0x40FFA500.
                int alpha = (int)(opacity * 128);
                int color = (alpha << 24) | 0xFFA500;
                field_63876.method_25294(startX, y, startX + tokenWidth, y + tr.field_2000 - 1, color);
            } else {
                i++;
            }
        }
    }
}
