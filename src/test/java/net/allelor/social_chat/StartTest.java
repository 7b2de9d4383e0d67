/*
 * Checks in one run that the entrypoint logs, typing reaches another player, and a typed '@' gets
 * suggestions and a highlight.
 */
package net.allelor.social_chat;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void theGameStartsWithTheModsEntrypointsAndMixins() throws Exception {
        String printed = StandIn.play("join Steve", "chat", "type hi", "type  @", "frame");

        assertTrue(printed.contains("INFO social-chat - Hello Fabric world!"), printed);
        assertTrue(printed.contains("field: hi|\n"), printed);
        assertTrue(printed.contains("text 4 228 \"hi @\"\n"), printed);
        // ChatScreenMixin reports typing and lists names; TextFieldWidgetMixin highlights the '@'.
        assertTrue(printed.contains("Steve got: TypingListPayload[names=[Alex]]\n"), printed);
        assertTrue(printed.contains("suggestions: @Alex @everyone @Steve\n"), printed);
        // The '@' after "hi " starts at 4+3*6=22 and is 6 wide, so the fill ends at 28.
        assertTrue(printed.contains("fill 22 228 28 237 #80FFA500\n"), printed);
    }
}
