package net.minecraft;

/** Stand-in for Minecraft's chat message indicator; the stand-in shows none. */
public class class_7591 {}
