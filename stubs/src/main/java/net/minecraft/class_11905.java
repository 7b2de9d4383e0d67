package net.minecraft;

/** Stand-in for Minecraft's typed character. */
public record class_11905(int comp_4793) {}
