package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Stand-in for Fabric API's payload type registry: it keeps the codecs of one direction, and a
 * payload crosses the connection encoded with its codec and decoded on the other side.
 */
public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry CLIENT_TO_SERVER = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry SERVER_TO_CLIENT = new PayloadTypeRegistry();

    private final Map<class_2960, class_9139<class_2540, ? extends class_8710>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playC2S() {
        return CLIENT_TO_SERVER;
    }

    public static PayloadTypeRegistry playS2C() {
        return SERVER_TO_CLIENT;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<class_2540, T> codec) {
        if (codecs.putIfAbsent(id.id(), codec) != null) {
            throw new IllegalArgumentException("Payload " + id.id() + " is already registered");
        }
    }

    public class_8710 decode(class_2960 id, class_2540 buf) {
        return codec(id).decode(buf);
    }

    /** What the other side receives: the payload written with its codec and read back. */
    public class_8710 transfer(class_8710 payload) {
        class_2960 id = payload.method_56479().id();
        class_2540 buf = new class_2540();
        codec(id).encode(buf, payload);
        return decode(id, buf);
    }

    @SuppressWarnings("unchecked")
    private class_9139<class_2540, class_8710> codec(class_2960 id) {
        class_9139<class_2540, ? extends class_8710> codec = codecs.get(id);
        if (codec == null) throw new IllegalArgumentException("Payload " + id + " is not registered");
        return (class_9139<class_2540, class_8710>) codec;
    }
}
