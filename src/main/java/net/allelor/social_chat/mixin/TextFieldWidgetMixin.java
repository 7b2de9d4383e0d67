package net.allelor.social_chat.mixin;

import net.minecraft.class_11905;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.allelor.social_chat.Chat;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Highlights '@' tokens in the field and swaps complete ":name:" codes for emojis as they are
 * typed.
 */
@Mixin(class_342.class)
public class TextFieldWidgetMixin {
    @Shadow private int field_60435;  // x
    @Shadow private int field_60436;  // y
    @Final
    @Shadow private class_327 field_2105; // textRenderer
    @Shadow private String field_2092;    // text
    @Shadow private int field_2103;       // firstCharacterIndex

    /**
     * This mixin injects at the beginning of method_48579 (renderWidget).
     * It draws a colored background behind tokens starting with '@'.
     */
    @Inject(method = "method_48579", at = @At("HEAD"))
    private void highlightTokensBackground(class_332 context, int mouseX, int mouseY, float deltaTicks, CallbackInfo ci) {
        // Skip commands
        if (this.field_2092.startsWith("/")) {
            return;
        }

        // Substring of text that is currently visible (from field_2103 onward)
        String visible = this.field_2092.substring(this.field_2103);

        int i = 0;
        while (i < visible.length()) {
            char c = visible.charAt(i);
            if (c == '@') {
                int tokenStart = i;
                i++;
                // Collect until a delimiter: space, comma, dot, exclamation, question, colon, parentheses
                while (i < visible.length()) {
                    char d = visible.charAt(i);
                    // The token keeps its '@' and ends before the first delimiter, so "@bob, hi"
                    // highlights "@bob".
                    if (d == ' ' || d == ',' || d == '.' || d == '!' || d == '?' || d == ':' || d == ')' || d == '(') {
                        break;
                    }
                    i++;
                }
                int tokenEnd = i; // exclusive index

                // Compute the pixel start X and width for this token:
                // method_1727 returns the width in pixels of the substring as rendered.
                String beforeToken = visible.substring(0, tokenStart);
                // Widths are measured from the first shown character, so highlights follow
                // horizontal scrolling.
                int xOffset = this.field_60435 + this.field_2105.method_1727(beforeToken);
                int tokenWidth = this.field_2105.method_1727(visible.substring(tokenStart, tokenEnd));

                // Draw the background rectangle one font height tall from the widget's y
                int bgY = this.field_60436;
                context.method_25294(xOffset, bgY, xOffset + tokenWidth, bgY + this.field_2105.field_2000, 0x80FFA500);
            } else {
                i++;
            }
        }
    }

        /**
         * This runs before the character is inserted. The replacement is handed to mc.execute, and
         * that task treats cursor - 1 as the closing ':'.
         */
        @Inject(method = "method_25400", at = @At("HEAD"))
        private void onCharTyped(class_11905 input, CallbackInfoReturnable<Boolean> cir) {
            if (this.field_2092.startsWith("/")) return;

            if (input.comp_4793() != ':') return;

            class_310 mc = class_310.method_1551();

            mc.execute(() -> {
                class_342 self = (class_342)(Object)this;

                int cursor = self.method_1881();
                String text = self.method_1882();

                int endColon = cursor - 1;
                // A closing ':' at index 0 has no room for an opening one.
                if (endColon <= 0) return;

                // The search starts strictly before the closing colon. "hi :smile:" with cursor 10
                // gives endColon 9, startColon 3 and name "smile".
                int startColon = text.lastIndexOf(':', endColon - 1);
                if (startColon == -1) return;

                String name = text.substring(startColon + 1, endColon);
                // "::" and names containing spaces are left as typed.
                if (name.isEmpty() || name.contains(" ")) return;

                String emoji = Chat.EMOJIS.get(name);
                if (emoji == null) return;

                // Both colons and the name are replaced, and text after the cursor is kept.
                String newText =
                    text.substring(0, startColon) +
                    emoji +
                    text.substring(cursor);

                self.method_1852(newText);
                self.method_1883(startColon + emoji.length(), false);
            });
        }

    }
