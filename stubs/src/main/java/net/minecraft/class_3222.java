package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Minecraft's server-side player. What the server sends the local player goes to
 * its client; what it sends anyone else is printed.
 */
public class class_3222 {
    public final MinecraftServer server;
    final GameProfile profile;
    private final boolean local;

    public class_3222(MinecraftServer server, String name, boolean local) {
        this.server = server;
        this.profile = new GameProfile(UUID.randomUUID(), name);
        this.local = local;
    }

    public UUID method_5667() {
        return profile.id();
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(profile.name());
    }

    /**
     * The message goes straight into the local chat HUD or is printed, while Minecraft sends it
     * over the player's connection.
     */
    public void method_64398(class_2561 message) {
        if (local) class_310.method_1551().field_1705.method_1743().method_44811(message, null, null);
        else System.out.println(profile.name() + " got chat: " + message.getString());
    }

    public void receive(class_8710 payload) {
        if (local) ClientPlayNetworking.receive(payload);
        else System.out.println(profile.name() + " got: " + payload);
    }
}
