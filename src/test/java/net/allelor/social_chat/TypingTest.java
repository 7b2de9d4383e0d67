/*
 * Checks the typing indicator from screen to server to HUD. Only players other than Alex print
 * what they get, so lists are read from those printed lines.
 */
package net.allelor.social_chat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class TypingTest {
    /** The typing lists that a player received, in order, each as a set of names. */
    private static List<Set<String>> listsGot(String player, String printed) {
        List<Set<String>> lists = new ArrayList<>();
        // An empty list becomes the empty set, since splitting "" would give one empty name.
        Matcher m = Pattern.compile(player + " got: TypingListPayload\\[names=\\[(.*)]]").matcher(printed);
        while (m.find()) lists.add(m.group(1).isEmpty() ? Set.of() : Set.of(m.group(1).split(", ")));
        return lists;
    }

    @Test
    void chatScreenReportsEveryChangeAndClosing() throws Exception {
        // Steve sees Alex after "h", "hi" and "h", nobody at the empty field, Alex after "a", then
        // nobody once escape closes the screen.
        String printed = StandIn.play("join Steve", "chat", "type hi", "key backspace", "key backspace", "type a", "key escape");

        assertEquals(List.of(Set.of("Alex"), Set.of("Alex"), Set.of("Alex"), Set.of(), Set.of("Alex"), Set.of()),
                listsGot("Steve", printed), printed);
    }

    @Test
    void serverRelaysTheListAndDropsStaleEntriesAndLeavers() throws Exception {
        String printed = StandIn.play("join Steve", "join Bob",
                "as Steve send social-chat:typing true", "as Bob send social-chat:typing true",
                "as Bob send social-chat:typing false", "wait 3500",
                "as Steve send social-chat:typing true", "leave Steve");

        // Steve's entry goes stale during the wait. Steve misses the last list because he has
        // left.
        List<Set<String>> expected = List.of(Set.of("Steve"), Set.of("Steve", "Bob"), Set.of("Steve"), Set.of(), Set.of("Steve"), Set.of());
        assertEquals(expected, listsGot("Bob", printed), printed);
        assertEquals(expected.subList(0, 5), listsGot("Steve", printed), printed);
    }

    @Test
    void hudNamesTheOthersTypingOnlyWhileTheChatIsOpen() throws Exception {
        String printed = StandIn.play("join Steve", "join Bob", "join Cat",
                "as Steve send social-chat:typing true", "frame", "chat", "type x", "frame",
                "as Bob send social-chat:typing true", "frame", "as Cat send social-chat:typing true", "frame");

        List<String> lines = new ArrayList<>();
        // Trailing dots are cut, and either name order is accepted. The first frame, with the chat
        // closed, draws no line.
        Matcher m = Pattern.compile("fill 2 212 \\d+ 223 #60000000\ntext 3 213 \"(.*?)\\.{0,3}\"").matcher(printed);
        while (m.find()) lines.add(m.group(1).replace("Bob and Steve", "Steve and Bob"));
        assertEquals(List.of("Steve is typing", "Steve and Bob are typing", "3 people are typing"), lines, printed);
    }
}
