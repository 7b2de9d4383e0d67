/*
 * Runs the server and the client on one thread and ticks once per input line, or once every 50 ms
 * during wait, whereas Minecraft ticks twenty times a second and runs the integrated server on its
 * own thread.
 */
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_11905;
import net.minecraft.class_11909;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for the game: a server and the client of a local player (named by the first argument,
 * Alex by default), driven by one command a line from standard input. See README.md for the
 * commands and what is printed.
 */
public final class Game {
    private static final List<String> KEYS = List.of("enter", "tab", "backspace", "escape");

    private final MinecraftServer server = new MinecraftServer();
    private final class_310 client = new class_310();

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Game game = new Game();
        Agent.startMods();
        game.client.join(game.server.join(args.length > 0 ? args[0] : "Alex", true));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                game.run(line);
            } catch (RuntimeException e) {
                System.out.println("bad command: " + line + " (" + e + ")");
            }
            game.server.tick();
            game.client.runTasks();
        }
    }

    private void run(String line) throws InterruptedException {
        String[] words = line.split(" ");
        switch (words[0]) {
            case "join" -> server.join(words[1], false);
            case "leave" -> server.leave(words[1]);
            case "as" -> as(line.split(" ", 4));
            case "chat" -> client.method_1507(new class_408());
            case "type" -> line.substring("type ".length()).codePoints()
                    .forEach(codePoint -> input(screen -> screen.method_25400(new class_11905(codePoint))));
            case "key" -> {
                if (!KEYS.contains(words[1])) throw new IllegalArgumentException("unknown key " + words[1]);
                input(screen -> screen.keyPressed(words[1]));
            }
            case "click" -> {
                class_11909 click = new class_11909(Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                        words.length > 3 ? Integer.parseInt(words[3]) : 0);
                input(screen -> screen.method_25402(click, false));
            }
            case "scroll" -> {
                double x = Double.parseDouble(words[1]), y = Double.parseDouble(words[2]), amount = Double.parseDouble(words[3]);
                input(screen -> screen.method_25401(x, y, 0, amount));
            }
            case "wait" -> {
                long end = System.currentTimeMillis() + Long.parseLong(words[1]);
                while (System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                    server.tick();
                    client.runTasks();
                }
            }
            case "frame" -> {
                class_332 context = new class_332();
                client.field_1705.render(context);
                if (client.field_1755 != null) {
                    boolean mouse = words.length > 2;
                    client.field_1755.method_25394(context, mouse ? Integer.parseInt(words[1]) : -1, mouse ? Integer.parseInt(words[2]) : -1, 0);
                }
            }
            case "" -> { }
            default -> System.out.println("unknown command: " + line);
        }
    }

    /** "as NAME say TEXT" or "as NAME send ID FIELD...". */
    private void as(String[] words) {
        class_3222 player = server.player(words[1]);
        switch (words[2]) {
            case "say" -> server.chat(player, words[3]);
            case "send" -> {
                String[] fields = words[3].split(" ");
                class_2540 buf = new class_2540();
                for (int i = 1; i < fields.length; i++) {
                    if (fields[i].equals("true") || fields[i].equals("false")) buf.method_52964(Boolean.parseBoolean(fields[i]));
                    else if (fields[i].matches("-?\\d+")) buf.method_53002(Integer.parseInt(fields[i]));
                    else buf.method_10814(fields[i]);
                }
                // An id without a colon fails as a bad command, whereas Minecraft's own id parsing
                // gives such an id the minecraft namespace.
                String[] id = fields[0].split(":", 2);
                ServerPlayNetworking.receive(player, PayloadTypeRegistry.playC2S().decode(new class_2960(id[0], id[1]), buf));
            }
            default -> throw new IllegalArgumentException("unknown action " + words[2]);
        }
    }

    /** Hands one input to the open screen, runs the client's tasks, and prints the chat field. */
    private void input(Consumer<class_437> action) {
        if (client.field_1755 == null) throw new IllegalStateException("no screen is open");
        action.accept(client.field_1755);
        client.runTasks();
        if (client.field_1755 instanceof class_408 chat) chat.printInput();
    }
}
