/*
 * Scripts the game through StandIn and checks its printed log for the chat field's @-name
 * suggestions, the emoji grid opened by a ':' prefix, ':code:' replacement and @-token
 * highlighting. "field:" lines show the text with '|' at the cursor; field text is drawn at x 4, y
 * 228, at 6 pixels per character.
 */
package net.allelor.social_chat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class ChatFieldTest {
    /**
     * Collects every match in order, taking the last group: the whole match when the regex has no
     * group, otherwise its one capture.
     */
    private static List<String> all(String regex, String printed) {
        List<String> found = new ArrayList<>();
        Matcher m = Pattern.compile(regex).matcher(printed);
        while (m.find()) found.add(m.group(m.groupCount()));
        return found;
    }

    @Test
    void atListsMatchingPlayersAndTabTakesTheFirst() throws Exception {
        // "@s" lists only Sam and Steve, and tab takes the first, "@Sam". A later " @" lists
        // everyone, and "zz" is then typed as is, with no completion.
        String printed = StandIn.play("join Steve", "join Sam", "chat", "type hi @s", "key tab", "type  @", "type zz");

        assertTrue(printed.contains("field: hi @s|\nsuggestions: @Sam @Steve\n"), printed);
        assertTrue(printed.contains("field: hi @Sam|\n"), printed);
        assertTrue(printed.contains("field: hi @Sam @|\nsuggestions: @Alex @everyone @Sam @Steve\n"), printed);
        assertTrue(printed.endsWith("field: hi @Sam @zz|\n"), printed);
    }

    @Test
    void emojiGridShowsMatchesAndAClickTakesOne() throws Exception {
        String printed = StandIn.play("chat", "type :jo", "frame", "frame 10 210", "click 30 210", "click 10 210", "frame",
                "type :jo", "click 10 228");

        // The grid box spans x 2 to 102. Hovering at 10,210 lights the 16-pixel cell from 4,206
        // and shows that emoji's code as a tooltip.
        assertTrue(printed.contains("fill 2 204 102 224 #CC111111\ntext 6 210 \"😂\"\n"), printed);
        assertTrue(printed.contains("fill 4 206 20 222 #80FFFFFF\ntext 6 210 \"😂\"\ntooltip 10 210 \":joy:\"\n"), printed);
        // The click on an empty cell is consumed and changes nothing.
        assertEquals(2, all("field: :jo\\|\n", printed).size(), printed);
        // A click at x 10 on the field lands where the 6-pixel emoji ends (4+6), so the cursor
        // goes between it and ":jo".
        assertTrue(printed.contains("field: 😂|\ntext 4 228 \"😂\"\nfield: 😂:|"), printed);
        // A click outside the grid goes on to the field, which moves the cursor.
        assertTrue(printed.endsWith("field: 😂|:jo\n"), printed);
    }

    @Test
    void emojiGridScrollsOneRowANotchWithinBounds() throws Exception {
        // The frame is drawn from y 140 to 224: its top border scrolls, the row just under it does not.
        String printed = StandIn.play("chat", "type :s", "frame", "scroll 10 140 -1", "frame", "scroll 10 224 5", "frame",
                "scroll 10 150 5", "frame", "scroll 10 150 -1", "scroll 10 150 -1", "scroll 10 150 -1", "frame",
                "scroll 10 150 -1", "frame", "type zzz", "frame");

        // Frame 1 shows frame 0's second row, and a scroll at y 224 leaves frame 2 equal to frame
        // 1. +5 stops at the top, so frame 3 equals frame 0. A fourth notch down changes nothing,
        // so frame 5 equals frame 4.
        List<String> topLeft = all("text 6 146 \"(.*)\"", printed);
        assertEquals(all("text 6 162 \"(.*)\"", printed).get(0), topLeft.get(1), printed);
        assertEquals(topLeft.get(1), topLeft.get(2), printed);
        assertEquals(topLeft.get(0), topLeft.get(3), printed);
        assertEquals(topLeft.get(4), topLeft.get(5), printed);
        assertNotEquals(topLeft.get(0), topLeft.get(4), printed);
        // Six frames draw the grid; after "zzz" the seventh draws none.
        assertEquals(6, all("fill 103 142 105 222 #FF333333", printed).size(), printed);
        assertEquals(6, all("#CC111111", printed).size(), printed);
    }

    @Test
    void aWholeCodeBecomesItsEmoji() throws Exception {
        String printed = StandIn.play("chat", "type hi :joy: there :nosuch: ::");

        assertTrue(printed.endsWith("field: hi 😂 there :nosuch: ::|\n"), printed);
    }

    @Test
    void atTokensInTheFieldAreHighlightedButNotInCommands() throws Exception {
        String printed = StandIn.play("chat", "type hi @Steve, ok", "frame", "key escape", "chat", "type /msg @Steve", "frame");

        // "hi " puts "@Steve" at 4+18=22, and its six characters reach 58, leaving the comma out.
        // The same token after "/msg" gets no fill.
        assertEquals(List.of("fill 22 228 58 237 #80FFA500"), all("fill .* #80FFA500", printed), printed);
    }
}
