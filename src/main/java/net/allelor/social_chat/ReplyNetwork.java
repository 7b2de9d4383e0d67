/*
 * Registers a client-to-server reply payload holding a quoted sender, quoted text and a reply
 * message, then broadcasts a two-line chat text built from them to each player in the server's
 * player list. The codec is registered before the receiver that uses the same id. The handler does
 * its work inside server().execute. Every client-supplied string passes through stripFormatting
 * before it reaches the text.
 */
package net.allelor.social_chat;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public class ReplyNetwork {

    public static final class_8710.class_9154<ReplyPayload> REPLY_ID =
            new class_8710.class_9154<>(class_2960.method_60655(SocialChat.MOD_ID, "reply"));

    /** Поля записываются и читаются в одном и том же порядке */
    public record ReplyPayload(String quoteSender, String quoteText, String message)
            implements class_8710 {

        /**
         * The encoder and decoder must keep the same order (sender, quote, message), or decoded
         * fields land in the wrong components.
         */
        public static final class_9139<class_2540, ReplyPayload> CODEC =
                class_9139.method_56438(
                        (p, buf) -> {
                            buf.method_10814(p.quoteSender());
                            buf.method_10814(p.quoteText());
                            buf.method_10814(p.message());
                        },
                        buf -> new ReplyPayload(
                                buf.method_19772(),
                                buf.method_19772(),
                                buf.method_19772()
                        )
                );

        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return REPLY_ID; }
    }

    public static void registerServer() {
        PayloadTypeRegistry.playC2S().register(REPLY_ID, ReplyPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(REPLY_ID, (payload, context) -> {
            context.server().execute(() -> {
                // The sender name comes from the connected player, not from the payload, and is
                // not stripped.
                String senderName = context.player().method_5477().getString();

                // Stripping runs before the length check, so removed codes don't count toward it;
                // a 45-character quote becomes its first 40 characters plus "…".
                String quote = stripFormatting(payload.quoteText());
                if (quote.length() > 40)
                    quote = quote.substring(0, 40) + "…";

                // Формат: цитата на верхней строке (серая), ответ на нижней (белая)
                String fullMessage =
                        "  §7" + stripFormatting(payload.quoteSender()) + ": §7" + quote + "\n" +
                                "  §f" + senderName + ": §f" + stripFormatting(payload.message());

                class_2561 text = class_2561.method_43470(fullMessage);
                for (class_3222 player :
                        context.server().method_3760().method_14571()) {
                    player.method_64398(text);
                }
            });
        });
    }

    /** Убирает коды форматирования (§) и управляющие символы, включая переводы строк */
    private static String stripFormatting(String s) {
        // Null becomes an empty string; any control character, including "\n", is removed, so
        // client input cannot add lines.
        return s == null ? "" : s.replaceAll("[§\\p{Cntrl}]", "");
    }
}
