package net.minecraft;

/** Stand-in for Minecraft's chat message signature; the stand-in's chat is unsigned. */
public class class_7469 {}
