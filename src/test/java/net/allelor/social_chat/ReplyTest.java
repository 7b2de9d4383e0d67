/*
 * Checks that a right-click on a chat line sends the field as a reply quoting that line, with long
 * quotes cut and stray characters dropped.
 */
package net.allelor.social_chat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ReplyTest {
    @Test
    void rightClickOnALineRepliesQuotingIt() throws Exception {
        // Lines end at y 200, 9 pixels each, so 186 hits the second line, the older "hello there".
        String printed = StandIn.play("join Steve", "as Steve say hello there", "as Steve say second",
                "chat", "type me too", "click 10 186 1");

        assertTrue(printed.contains("field: |\nchat:   §7Steve: §7hello there\nchat:   §fAlex: §fme too\n"), printed);
        assertTrue(printed.contains("Steve got chat:   §7Steve: §7hello there\n  §fAlex: §fme too\n"), printed);
    }

    @Test
    void longQuotesAreCutAndCodesStripped() throws Exception {
        String printed = StandIn.play("join Steve", "as Steve say " + "abcdefghij".repeat(5),
                "chat", "type o§k", "click 10 195 1", "as Steve send social-chat:reply Bo§b x\ty h§i");

        // 40 of 50 characters are kept, then "…". The '§' signs and the tab are dropped, but the
        // letters after them stay, so "o§k" becomes "ok".
        assertTrue(printed.contains("chat:   §7Steve: §7" + "abcdefghij".repeat(4) + "…\nchat:   §fAlex: §fok\n"), printed);
        assertTrue(printed.contains("chat:   §7Bob: §7xy\nchat:   §fSteve: §fhi\n"), printed);
    }

    @Test
    void clicksBesideAboveOrWithTheLeftButtonSendNothing() throws Exception {
        // x 330 is past the 320-pixel chat width (280*1.0+40), and y 150 lies above the single
        // line.
        String printed = StandIn.play("join Steve", "as Steve say hello", "chat", "type me too",
                "click 330 195 1", "click 10 150 1", "click 10 195");

        assertFalse(printed.contains("§7"), printed);
        assertTrue(printed.endsWith("field: me too|\nfield: me too|\nfield: me too|\n"), printed);
    }
}
