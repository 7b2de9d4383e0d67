package net.minecraft;

import java.util.Collection;

/**
 * Stand-in for Minecraft's client connection. Its other end is the local player on the stand-in
 * server, and its player list mirrors that server's players.
 */
public class class_634 {
    public final class_3222 player;

    public class_634(class_3222 player) {
        this.player = player;
    }

    public Collection<class_640> method_2880() {
        return player.server.method_3760().method_14571().stream().map(p -> new class_640(p.profile)).toList();
    }
}
