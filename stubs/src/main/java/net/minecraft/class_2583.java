package net.minecraft;

/** Stand-in for Minecraft's text style: only its colour. */
public record class_2583(int color) {
    public static final class_2583 field_24360 = new class_2583(-1);

    public class_2583 method_36139(int color) {
        return new class_2583(color);
    }
}
