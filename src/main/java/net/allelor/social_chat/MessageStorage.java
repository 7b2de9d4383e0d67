/*
 * Keeps a shared in-memory history of timestamped chat messages, capped at MAX_MESSAGES with the
 * oldest dropped first.
 */
package net.allelor.social_chat;

import java.util.ArrayList;
import java.util.List;

public class MessageStorage {
    public record ChatMessage(String senderName, String content, long timestamp) {}
    public static final int MAX_MESSAGES = 100;
    public static final List<ChatMessage> messages = new ArrayList<>();

    public static void addMessage(String sender, String content) {
        messages.add(new ChatMessage(sender, content, System.currentTimeMillis()));
        // Trimming after the add means the 101st message evicts the first and size returns to 100.
        if (messages.size() > MAX_MESSAGES) {
            messages.remove(0);
        }
    }
}
