package net.minecraft;

/** Stand-in for Minecraft's options: the chat width, at its default of 1.0. */
public class class_315 {
    private final class_7172<Double> chatWidth = new class_7172<>(1.0);

    public class_7172<Double> method_42556() {
        return chatWidth;
    }
}
