/*
 * Each call starts a fresh game process, so no state carries between tests, and stderr is merged
 * into the returned text.
 */
package net.allelor.social_chat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Starts the stand-in game with the mod as ./start does, types the commands in, and returns all it printed. */
final class StandIn {
    static String play(String... commands) throws IOException, InterruptedException {
        String classPath = "target/classes:" + Files.readString(Path.of("target/classpath.txt")).strip();
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-javaagent:stubs/target/social-chat-stubs.jar", "-cp", classPath, "standin.Game")
                .redirectErrorStream(true).start();
        // Closing stdin ends the game's input so it can finish; the output is read only after
        // that, until the process exits.
        try (OutputStream in = game.getOutputStream()) {
            in.write((String.join("\n", commands) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String printed = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A non-zero exit fails the test, with the whole output as its message.
        assertEquals(0, game.waitFor(), printed);
        return printed;
    }
}
