package net.minecraft;

/** Stand-in for Minecraft's window: 240 scaled pixels high. */
public class class_1041 {
    public int method_4502() {
        return 240;
    }
}
