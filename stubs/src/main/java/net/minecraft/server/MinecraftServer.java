/*
 * Each tick runs the queued tasks and then fires only the end-of-tick event, while Fabric also
 * fires a start-of-tick event.
 */
package net.minecraft.server;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;

/**
 * Stand-in for Minecraft's server: its players, who join, leave and chat, and a task queue that
 * each tick runs before the end-of-tick event.
 */
public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_3324 method_3760() {
        return playerManager;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /**
     * Fires no join event, unlike Fabric's JOIN event on a real server.
     */
    public class_3222 join(String name, boolean local) {
        class_3222 player = new class_3222(this, name, local);
        playerManager.method_14571().add(player);
        return player;
    }

    public class_3222 player(String name) {
        return playerManager.method_14571().stream()
                .filter(player -> player.method_5477().getString().equals(name))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no player named " + name));
    }

    public void leave(String name) {
        class_3222 player = player(name);
        playerManager.method_14571().remove(player);
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), this);
    }

    /** Broadcasts "<NAME> TEXT" to every player. */
    public void chat(class_3222 sender, String text) {
        class_2561 message = class_2561.method_43470("<" + sender.method_5477().getString() + "> " + text);
        for (class_3222 player : List.copyOf(playerManager.method_14571())) player.method_64398(message);
    }
}
