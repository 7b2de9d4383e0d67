package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;

/** Stand-in for Fabric API's client networking: payloads between the local client and the stand-in server. */
public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> receivers = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return receivers.putIfAbsent(id.id(), handler) == null;
    }

    public static void send(class_8710 payload) {
        ServerPlayNetworking.receive(class_310.method_1551().method_1562().player, PayloadTypeRegistry.playC2S().transfer(payload));
    }

    /** Hands a payload that came from the server to the receiver of its type. */
    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        PlayPayloadHandler<class_8710> receiver = (PlayPayloadHandler<class_8710>) receivers.get(payload.method_56479().id());
        if (receiver != null) receiver.receive(payload, new Context(class_310.method_1551()));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {}
}
