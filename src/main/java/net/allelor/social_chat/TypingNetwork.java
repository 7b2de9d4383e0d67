/*
 * Tracks which players on the server are typing and sends the list to every connected player. A
 * client sends a TypingPayload with a boolean, and the receiver records or clears the sender's
 * name and time in two UUID-keyed maps before broadcasting a TypingListPayload of all names. A
 * tick handler drops entries not refreshed within 3000 ms, and a disconnect handler drops the
 * leaving player; each of them also broadcasts. registerServer registers both payload codecs, so
 * it must run before either payload is used.
 */
package net.allelor.social_chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public class TypingNetwork {

    /**
     * These two maps are kept in step: every put or remove on one is paired with the same key on
     * the other.
     */
    public static final Map<UUID, String> typingPlayers = new ConcurrentHashMap<>();
    public static final Map<UUID, Long> typingTimestamps = new ConcurrentHashMap<>();
    /**
     * A typing status expires this long after the last true payload, so a client must resend true
     * within 3 s to stay listed.
     */
    private static final long TYPING_TIMEOUT_MS = 3000;

    public static final class_8710.class_9154<TypingPayload> TYPING_ID =
            new class_8710.class_9154<>(class_2960.method_60655(SocialChat.MOD_ID, "typing"));

    public static final class_8710.class_9154<TypingListPayload> TYPING_LIST_ID =
            new class_8710.class_9154<>(class_2960.method_60655(SocialChat.MOD_ID, "typing_list"));

    /**
     * Carries one boolean: true marks or refreshes the sender as typing, and false clears the
     * sender.
     */
    public record TypingPayload(boolean typing) implements class_8710 {
        public static final class_9139<class_2540, TypingPayload> CODEC =
                class_9139.method_56438(
                        (payload, buf) -> buf.method_52964(payload.typing()),
                        buf -> new TypingPayload(buf.readBoolean())
                );
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return TYPING_ID; }
    }

    public record TypingListPayload(List<String> names) implements class_8710 {
        public static final class_9139<class_2540, TypingListPayload> CODEC =
                class_9139.method_56438(
                        (payload, buf) -> {
                            // The count is written with method_53002 and read back with readInt,
                            // then each name goes through method_10814 and method_19772. Both
                            // sides must keep this order.
                            buf.method_53002(payload.names().size());
                            payload.names().forEach(buf::method_10814);
                        },
                        buf -> {
                            int size = buf.readInt();
                            List<String> names = new ArrayList<>();
                            // A zero or negative count yields an empty list, because the loop body
                            // never runs.
                            for (int i = 0; i < size; i++) names.add(buf.method_19772());
                            return new TypingListPayload(names);
                        }
                );
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return TYPING_LIST_ID; }
    }

    public static void registerServer() {
        PayloadTypeRegistry.playC2S().register(TYPING_ID, TypingPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(TYPING_LIST_ID, TypingListPayload.CODEC);

        // Every payload triggers a full broadcast to all players, even when it changes nothing.
        ServerPlayNetworking.registerGlobalReceiver(TYPING_ID, (payload, context) -> {
            UUID uuid = context.player().method_5667();
            // The display name is captured when the payload arrives, so the broadcast list carries
            // names rather than UUIDs.
            String name = context.player().method_5477().getString();

            if (payload.typing()) {
                typingPlayers.put(uuid, name);
                typingTimestamps.put(uuid, System.currentTimeMillis());
            } else {
                typingPlayers.remove(uuid);
                typingTimestamps.remove(uuid);
            }

            broadcastTypingList(context.server());
        });

        // Сбрасываем статус набора, если игрок давно его не обновлял
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            long now = System.currentTimeMillis();
            boolean changed = false;
            // Iterates over a copy of the keys so that entries can be removed inside the loop. An
            // entry stamped at 10000 ms is dropped on the first tick where now passes 13000.
            for (UUID uuid : new ArrayList<>(typingTimestamps.keySet())) {
                if (now - typingTimestamps.get(uuid) > TYPING_TIMEOUT_MS) {
                    typingPlayers.remove(uuid);
                    typingTimestamps.remove(uuid);
                    changed = true;
                }
            }
            // Broadcasts only when at least one entry expired, instead of sending on every tick.
            if (changed) broadcastTypingList(server);
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            UUID uuid = handler.field_14140.method_5667();
            typingPlayers.remove(uuid);
            typingTimestamps.remove(uuid);
            // Broadcasts even when the leaving player was not typing.
            broadcastTypingList(server);
        });
    }

    private static void broadcastTypingList(MinecraftServer server) {
        // Snapshot of the names, in the map's iteration order, which ConcurrentHashMap does not
        // fix.
        List<String> names = new ArrayList<>(typingPlayers.values());
        TypingListPayload payload = new TypingListPayload(names);
        // Sends the list to every player in method_14571, including any player who is listed as
        // typing.
        for (class_3222 player : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(player, payload);
        }
    }
}
