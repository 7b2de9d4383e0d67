package net.minecraft;

/** Stand-in for Minecraft's sound event. */
public record class_3414(class_2960 id) {}
