/*
 * Rewrites incoming chat lines of the form "<nick> text" into "nick: text", plays a sound on
 * mentions, and records each such line in MessageStorage. The original method_44811 call is
 * cancelled at its head, and method_44811 is called again with the rebuilt text. Lines that do not
 * start with '<', or lack a '>', pass through unchanged, as does everything while field_1724 is
 * null.
 */
package net.allelor.social_chat.mixin;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_338;
import net.minecraft.class_3417;
import net.minecraft.class_7469;
import net.minecraft.class_7591;
import net.allelor.social_chat.MessageStorage;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_338.class)
public class ChatHudMessageMixin {

    @Inject(method = "method_44811", at = @At("HEAD"), cancellable = true)
    private void onAddMessage(class_2561 message, @Nullable class_7469 signature,
                              @Nullable class_7591 indicator, CallbackInfo ci) {

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        String raw = message.getString();
        if (!raw.startsWith("<")) return;

        int closeAngle = raw.indexOf('>');
        if (closeAngle == -1) return;

        // For "<abc> hi @xyz", nick is "abc" and msg is "hi @xyz", with the leading space
        // stripped.
        String nick = raw.substring(1, closeAngle);
        String msg = raw.substring(closeAngle + 1).stripLeading();
        String myName = client.field_1724.method_5477().getString();
        // A case-sensitive substring test, so "@" plus the name also matches when the name is the
        // start of a longer word. "@everyone" matches every player.
        boolean isMention = msg.contains("@" + myName) || msg.contains("@everyone");

        // The sender's own messages never play the sound; the names are compared ignoring case.
        if (!nick.equalsIgnoreCase(myName) && isMention) {
            client.field_1724.method_5783(class_3417.field_14627, 1.0F, 1.5F);
        }

        ci.cancel();

        class_338 self = (class_338) (Object) this;
        // The rebuilt text re-enters this injection, but it starts with the nick instead of '<',
        // so it passes straight through.
        self.method_44811(
                class_2561.method_43473()
                        .method_27693(nick)
                        .method_27693(": ")
                        .method_27693(msg),
                signature,
                indicator
        );

        // Stored after the rebuilt line is added, using the parsed nick and message.
        MessageStorage.addMessage(nick, msg);
    }
}
