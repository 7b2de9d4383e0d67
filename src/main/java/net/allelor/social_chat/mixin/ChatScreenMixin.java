/*
 * Extends class_408 with typing notifications, an emoji picker grid, '@' suggestions and
 * right-click replies to chat lines. Each text change goes through onChatFieldUpdate, which sends
 * a TypingPayload and then looks at the token just before the index given by method_1881(). A ':'
 * token fills emojiGrid and records emojiGridStart. An '@' token hands completed Suggestions to
 * field_21616 through ChatInputSuggestorAccessor. onRender, onMouseClicked and onMouseScrolled
 * read the shared grid fields and each recompute the same grid rectangle, so their geometry must
 * change together. onRightClick maps a clicked chat line to a MessageStorage entry and sends it
 * with the field text as a ReplyPayload.
 */
package net.allelor.social_chat.mixin;

import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_303;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_338;
import net.minecraft.class_342;
import net.minecraft.class_408;
import net.minecraft.class_4717;
import net.allelor.social_chat.Chat;
import net.allelor.social_chat.MessageStorage;
import net.allelor.social_chat.ReplyNetwork;
import net.allelor.social_chat.TypingHud;
import net.allelor.social_chat.TypingNetwork;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_408.class)
public class ChatScreenMixin {
    @Shadow
    protected class_342 field_2382;
    @Shadow
    class_4717 field_21616;

    // Estado local
    private List<String> emojiGrid = new ArrayList<>();
    /**
     * Text index where the ':' token began. The grid is drawn at this character's x position, and
     * a chosen emoji replaces the text from here up to method_1881().
     */
    private int emojiGridStart = 0;
    /**
     * Count of grid rows scrolled past. It is reset to 0 whenever the grid is refilled and clamped
     * to 0..totalRows - visibleRows when scrolling.
     */
    private int emojiScrollOffset = 0;
    /**
     * Six columns of 16-pixel cells with at most 5 rows shown, which gives a visible area of 96 by
     * 80 pixels.
     */
    private static final int COLS = 6;
    private static final int CELL_SIZE = 16;
    private static final int MAX_VISIBLE_ROWS = 5;

    private static final int RIGHT_BUTTON = 1;

    /**
     * Sends a false typing state and empties TypingHud.currentlyTyping before method_25432 runs.
     */
    @Inject(method = "method_25432", at = @At("HEAD"))
    private void onRemoved(CallbackInfo ci) {
        ClientPlayNetworking.send(new TypingNetwork.TypingPayload(false));
        TypingHud.currentlyTyping.clear();
    }

    /**
     * Cancelling ci skips the original handler, so each cancelled path must leave field_21616 in
     * the state it wants by itself.
     */
    @Inject(method = "method_23945", at = @At("HEAD"), cancellable = true)
    private void onChatFieldUpdate(String text, CallbackInfo ci) {
        boolean hasText = !text.isEmpty();
        // Sent on every change, before the command check, so empty text reports false and commands
        // still report true.
        ClientPlayNetworking.send(new TypingNetwork.TypingPayload(hasText));

        // Sai cedo se for comando
        if (text.startsWith("/")) return;

        // Only the text before the cursor counts, and the token starts at whichever of the last
        // '@' or ':' comes later. For "hi @bo :sm" with the cursor at the end, lastAt is 3 and
        // lastColon is 7, so the token is ":sm".
        int cursor = this.field_2382.method_1881();
        String beforeCursor = text.substring(0, cursor);
        int lastAt = beforeCursor.lastIndexOf('@');
        int lastColon = beforeCursor.lastIndexOf(':');
        int start = Math.max(lastAt, lastColon);
        // With no marker before the cursor, the grid and the suggestion are cleared and the
        // original handler still runs.
        if (start == -1) {
            this.emojiGrid = new ArrayList<>();
            this.field_2382.method_1887(null);
            return;
        }

        String lastWord = beforeCursor.substring(start);
        this.field_2382.method_1887(null);

        // Alimentar grid de emojis quando começar com ':' e não conter outro ':' dentro
        if (lastWord.startsWith(":") && !lastWord.substring(1).contains(":")) {
            ci.cancel();
            // The grid gets a fresh copy of the results and the scroll resets, so every new query
            // starts at row 0.
            List<String> suggestions = Chat.getSuggestions(lastWord);
            this.emojiGrid = new ArrayList<>(suggestions);
            this.emojiGridStart = start;
            this.emojiScrollOffset = 0;

            field_21616.method_23933(false);
            field_21616.method_44931();
            return;
        }

        // Se não começar com ':', limpa o grid
        this.emojiGrid = new ArrayList<>();

        // For an '@' token, the original handler is cancelled and the suggestion list is built
        // here instead.
        if (lastWord.startsWith("@")) {
            ci.cancel();
            List<String> suggestions = Chat.getSuggestions(lastWord);
            if (suggestions.isEmpty()) {
                field_21616.method_23933(false);
                field_21616.method_44931();
                return;
            }
            // Each suggestion replaces the range from the '@' to the cursor. For "hi @bo" with the
            // cursor at 6, the range is 3..6, so accepting one swaps out "@bo".
            List<Suggestion> customSuggestions = new ArrayList<>();
            for (String s : suggestions) {
                customSuggestions.add(new Suggestion(StringRange.between(start, cursor), s));
            }
            Suggestions result = Suggestions.create(text, customSuggestions);
            field_21616.method_23933(true);
            ((ChatInputSuggestorAccessor) field_21616).setPendingSuggestions(CompletableFuture.completedFuture(result));
            field_21616.method_23920(true);
        } else {
            field_21616.method_23933(false);
            field_21616.method_44931();
        }
    }

    @Inject(method = "method_25394", at = @At("TAIL"))
    private void onRender(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (emojiGrid.isEmpty()) return;

        class_310 client = class_310.method_1551();
        class_327 tr = client.field_1772;

        // Row count rounds up. 14 emojis give 3 rows and a 48-pixel grid, while 40 emojis give 7
        // rows, of which only 5 are shown, plus a scrollbar.
        int totalRows = (int) Math.ceil(emojiGrid.size() / (double) COLS);
        int visibleRows = Math.min(MAX_VISIBLE_ROWS, totalRows);
        int gridWidth = COLS * CELL_SIZE;
        int gridHeight = visibleRows * CELL_SIZE;

        int x = this.field_2382.method_1889(emojiGridStart);
        // The grid's bottom sits 6 pixels above method_46427(), so its top moves up as rows are
        // added.
        int y = this.field_2382.method_46427() - gridHeight - 6;

        // Fundo da grid
        context.method_25294(x - 2, y - 2, x + gridWidth + 2, y + gridHeight + 2, 0xCC111111);

        // Found by matching the hovered emoji against Chat.EMOJIS values. The first match wins,
        // and an emoji missing from the map gets no tooltip.
        String hoveredName = null;

        for (int row = 0; row < visibleRows; row++) {
            // Drawn row 0 shows list row emojiScrollOffset. With an offset of 2, the top-left cell
            // is index 12.
            int actualRow = row + emojiScrollOffset;
            for (int col = 0; col < COLS; col++) {
                int idx = actualRow * COLS + col;
                // The break ends only this row, since the last row may be partly filled.
                if (idx >= emojiGrid.size()) break;
                int ex = x + col * CELL_SIZE;
                int ey = y + row * CELL_SIZE;
                boolean hovered = mouseX >= ex && mouseX < ex + CELL_SIZE && mouseY >= ey && mouseY < ey + CELL_SIZE;
                if (hovered) {
                    context.method_25294(ex, ey, ex + CELL_SIZE, ey + CELL_SIZE, 0x80FFFFFF);

                    // Descobrir o nome do emoji
                    String emoji = emojiGrid.get(idx);
                    for (var entry : Chat.EMOJIS.entrySet()) {
                        if (entry.getValue().equals(emoji)) {
                            hoveredName = ":" + entry.getKey() + ":";
                            break;
                        }
                    }
                }
                // Renderiza o emoji
                context.method_27535(tr, class_2561.method_43470(emojiGrid.get(idx)), ex + 2, ey + 4, 0xFFFFFFFF);
            }
        }

        // Scrollbar se necessário
        if (totalRows > MAX_VISIBLE_ROWS) {
            int scrollBarX = x + gridWidth + 3;
            // For 10 rows and an 80-pixel grid, the thumb is 80*5/10 = 40 pixels tall, and an
            // offset of 3 puts it 80*3/10 = 24 pixels down.
            int thumbHeight = Math.max(4, gridHeight * MAX_VISIBLE_ROWS / totalRows);
            int thumbY = y + (gridHeight * emojiScrollOffset / totalRows);
            context.method_25294(scrollBarX, y, scrollBarX + 2, y + gridHeight, 0xFF333333);
            context.method_25294(scrollBarX, thumbY, scrollBarX + 2, thumbY + thumbHeight, 0xFFAAAAAA);
        }

        // Tooltip igual ao inventário
        if (hoveredName != null) {
            context.method_51438(tr, class_2561.method_43470(hoveredName).method_10862(class_2583.field_24360.method_36139(0xFFAAAAAA)), mouseX, mouseY);
        }
    }

    /**
     * Consumes every click inside the padded background, including clicks that hit no cell.
     */
    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void onMouseClicked(class_11909 click, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
        if (emojiGrid.isEmpty()) return;

        int totalRows = (int) Math.ceil(emojiGrid.size() / (double) COLS);
        int visibleRows = Math.min(MAX_VISIBLE_ROWS, totalRows);
        int gridWidth = COLS * CELL_SIZE;
        int gridHeight = visibleRows * CELL_SIZE;

        int x = this.field_2382.method_1889(emojiGridStart);
        // Same vertical offset as the grid drawn in onRender
        int y = this.field_2382.method_46427() - gridHeight - 6;

        int mx = (int) click.comp_4798(); // mouseX
        int my = (int) click.comp_4799(); // mouseY

        // Checa clique dentro da grid
        if (mx < x - 2 || mx >= x + gridWidth + 2 || my < y - 2 || my >= y + gridHeight + 2) return;

        // Integer division rounds toward zero, so an offset of -1 in the left padding maps to
        // column 0. An offset of 97 gives column 6, which col < COLS rejects.
        int col = (mx - x) / CELL_SIZE;
        int row = (my - y) / CELL_SIZE;
        // With an offset of 1, a click in row 2, column 3 picks index (2+1)*6+3 = 21.
        int idx = (row + emojiScrollOffset) * COLS + col;
        if (idx >= 0 && idx < emojiGrid.size() && col >= 0 && col < COLS) {
            String emoji = emojiGrid.get(idx);
            String current = this.field_2382.method_1882();
            // The whole ':' token from emojiGridStart up to the cursor is replaced. For "hi :sm"
            // with a 2-character emoji, the result is "hi " plus the emoji, and the cursor moves
            // to 5.
            String before = current.substring(0, emojiGridStart);
            String after = current.substring(this.field_2382.method_1881());

            this.field_2382.method_1852(before + emoji + after);
            this.field_2382.method_1883(before.length() + emoji.length(), false);

            // Emptying the grid makes the render, click and scroll handlers return early until the
            // next ':' token.
            emojiGrid.clear();
            emojiScrollOffset = 0;
            field_21616.method_23933(false);
            field_21616.method_44931();
        }

        cir.setReturnValue(true);
    }

    @Inject(method = "method_25401", at = @At("HEAD"), cancellable = true)
    private void onMouseScrolled(double mouseX, double mouseY, double horizAmount, double vertAmount, CallbackInfoReturnable<Boolean> cir) {
        if (emojiGrid.isEmpty()) return;

        int totalRows = (int) Math.ceil(emojiGrid.size() / (double) COLS);
        int visibleRows = Math.min(MAX_VISIBLE_ROWS, totalRows);
        int gridWidth = COLS * CELL_SIZE;
        int gridHeight = visibleRows * CELL_SIZE;

        int x = this.field_2382.method_1889(emojiGridStart);
        int y = this.field_2382.method_46427() - gridHeight - 6;

        // The right edge reaches 4 pixels past the click area so it covers the scrollbar drawn at
        // gridWidth + 3.
        if (mouseX < x - 2 || mouseX >= x + gridWidth + 6 || mouseY < y - 2 || mouseY >= y + gridHeight + 2) return;

        // Each event moves exactly one row, whatever its size, and a positive vertAmount lowers
        // the offset. Eight rows with 5 visible allow offsets 0 to 3.
        emojiScrollOffset -= (int) Math.signum(vertAmount);
        emojiScrollOffset = Math.max(0, Math.min(emojiScrollOffset, totalRows - visibleRows));

        cir.setReturnValue(true);
    }

    // ===================================================================
    //  Clique com o botão direito em mensagens
    // ===================================================================
    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void onRightClick(class_11909 click, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
        if (click.method_74245() != RIGHT_BUTTON) return;

        class_310 client = class_310.method_1551();
        class_338 chatHud = client.field_1705.method_1743();
        ChatHudAccessor accessor = (ChatHudAccessor) chatHud;

        // The returned index counts lines up from the chat bottom. Adding getScrolledLines() turns
        // it into an index into getVisibleMessages().
        int messageIndex = getMessageIndexAt(accessor, click.comp_4798(), click.comp_4799(), client);
        if (messageIndex < 0) return;

        int actualIndex = messageIndex + accessor.getScrolledLines();
        List<class_303.class_7590> visible = accessor.getVisibleMessages();
        if (actualIndex >= visible.size()) return;

        // Counts the lines below the clicked one whose comp_898() is true, without counting the
        // clicked line itself.
        int msgCount = 0;
        for (int i = 0; i <= actualIndex && i < visible.size(); i++) {
            if (visible.get(i).comp_898()) { // fim de uma mensagem inteira
                if (i < actualIndex) msgCount++;
            }
        }

        // Reads from the end of MessageStorage. With 10 messages and a msgCount of 2, entry 7 is
        // quoted, which relies on the flagged lines lining up one-to-one with stored messages.
        int storageIdx = MessageStorage.messages.size() - 1 - msgCount;
        if (storageIdx < 0 || storageIdx >= MessageStorage.messages.size()) return;

        MessageStorage.ChatMessage quoted = MessageStorage.messages.get(storageIdx);
        // The current field text becomes the reply body, and the field is then emptied.
        ClientPlayNetworking.send(new ReplyNetwork.ReplyPayload(quoted.senderName(), quoted.content(), this.field_2382.method_1882()));
        this.field_2382.method_1852("");

        cir.setReturnValue(true); // consome o clique e evita propagação
    }

    /** Converte a posição do mouse em índice da linha visível clicada */
    private int getMessageIndexAt(ChatHudAccessor accessor, double mouseX, double mouseY, class_310 client) {
        double scale = accessor.invokeGetChatScale();
        int lineHeight = accessor.invokeGetLineHeight();
        int visibleLineCount = accessor.invokeGetVisibleLineCount();
        int windowHeight = client.method_22683().method_4502();

        // The chat area is rebuilt from the window height, scale, line height and line count, with
        // its bottom 40 pixels above the window's lower edge.
        double chatBottom = windowHeight - 40;
        double chatTop = chatBottom - visibleLineCount * lineHeight * scale;
        double chatLeft = 4.0 * scale;
        double chatRight = chatLeft + class_338.method_1806(client.field_1690.method_42556().method_41753()) * scale;

        if (mouseX < chatLeft || mouseX > chatRight) return -1;
        if (mouseY < chatTop || mouseY > chatBottom) return -1;

        double relY = chatBottom - mouseY;
        int lineIndex = (int) (relY / (lineHeight * scale));
        if (lineIndex < 0 || lineIndex >= visibleLineCount) return -1;

        // Rows above the last visible message return -1, for example when the chat holds fewer
        // lines than fit.
        if (lineIndex >= accessor.getVisibleMessages().size() - accessor.getScrolledLines()) return -1;

        return lineIndex; // retornamos o índice da linha clicada
    }
}
