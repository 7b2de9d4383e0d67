package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for Minecraft's client: the open screen, the HUD, the text renderer, the options, the
 * window, the local player and its connection, and a task queue that the game runs after each
 * input.
 */
public class class_310 {
    private static class_310 instance;

    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public class_746 field_1724;
    public final class_329 field_1705 = new class_329();
    public final class_315 field_1690 = new class_315();
    private final class_1041 window = new class_1041();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private class_634 connection;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_634 method_1562() {
        return connection;
    }

    public class_1041 method_22683() {
        return window;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    /** Enters the world as the given player of the server. */
    public void join(class_3222 player) {
        connection = new class_634(player);
        field_1724 = new class_746(player.method_5477().getString());
    }

    /** Opens a screen, or closes the open one with null. */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
    }
}
