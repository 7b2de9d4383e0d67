/*
 * Checks how received chat lines are shown: rewriting, the mention sound, a malformed line passing
 * through, quoted replies, the history cap, and @-token highlighting in the chat HUD.
 */
package net.allelor.social_chat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class ChatLinesTest {
    /**
     * Printed when the mention sound plays; the tests expect it right before its chat line.
     */
    private static final String SOUND = "sound: minecraft:entity.experience_orb.pickup 1.0 1.5\n";

    @Test
    void linesAreRewrittenAndMentionsOfOthersPlayTheSound() throws Exception {
        String printed = StandIn.play("join Steve", "as Steve say hi @Alex", "as Steve say hi @everyone", "as Steve say hi all",
                "chat", "type me @Alex", "key enter", "as Steve send social-chat:reply Bob x hi");

        assertTrue(printed.contains(SOUND + "chat: Steve: hi @Alex\n"), printed);
        assertTrue(printed.contains(SOUND + "chat: Steve: hi @everyone\n"), printed);
        // Exactly two sounds, so neither "hi all" nor Alex's own "me @Alex" plays it.
        assertEquals(2, printed.split(SOUND, -1).length - 1, printed);
        assertTrue(printed.contains("chat: Steve: hi all\n"), printed);
        assertTrue(printed.contains("chat: Alex: me @Alex\n"), printed);
        assertTrue(printed.contains("chat:   §7Bob: §7x\n"), printed);
    }

    @Test
    void aLineStartingWithBracketButWithoutItsEndIsShownUnchanged() {
        // The client is built first, since its constructor sets the instance that the HUD and the
        // mod reach. System.out is swapped because the HUD prints there, and it is restored in
        // finally.
        class_310 client = new class_310();
        client.join(new MinecraftServer().join("Alex", true));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            client.field_1705.method_1743().method_44811(class_2561.method_43470("<Steve hi @Alex"), null, null);
        } finally {
            System.setOut(out);
        }
        assertEquals("chat: <Steve hi @Alex\n", printed.toString(StandardCharsets.UTF_8));
        assertTrue(MessageStorage.messages.isEmpty());
    }

    @Test
    void historyKeepsTheNewest100() throws Exception {
        // After 101 messages and 91 lines of scrolling, the oldest, m1, is the top line, m2 below it.
        List<String> commands = new ArrayList<>(List.of("join Steve"));
        for (int i = 1; i <= 101; i++) commands.add("as Steve say m" + i);
        // The top shown line spans y 110 to 119: the bottom is 240-40=200, minus ten 9-pixel rows.
        // So 115 hits m1 and 124 hits m2.
        commands.addAll(List.of("chat", "scroll 100 100 91", "click 10 115 1", "click 10 124 1"));
        String printed = StandIn.play(commands.toArray(String[]::new));

        assertFalse(printed.contains("§7Steve: §7m1\n"), printed);
        assertTrue(printed.contains("chat:   §7Steve: §7m2\n"), printed);
    }

    @Test
    void atTokensInChatLinesAreHighlightedWithTheChatClosedOrOpen() throws Exception {
        String printed = StandIn.play("join Steve", "as Steve say hi @Alex!", "frame", "chat", "frame");

        // Three pieces mean two matches, one with the chat closed and one with it open. "Steve: hi
        // " is 10*6=60 pixels, so "@Alex" fills 60 to 90 on the lowest line, at y 191.
        assertEquals(3, printed.split("fill 60 191 90 199 #80FFA500\ntext 0 191 \"Steve: hi @Alex!\"\n", -1).length, printed);
    }
}
