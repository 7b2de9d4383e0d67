package net.minecraft;

/** Stand-in for Minecraft's chat line; endOfEntry (comp_898) marks the top line of a message. */
public class class_303 {
    public record class_7590(String content, boolean comp_898) {}
}
