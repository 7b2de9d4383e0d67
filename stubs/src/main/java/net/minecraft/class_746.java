package net.minecraft;

/** Stand-in for Minecraft's local player: its name, and sounds, which are printed. */
public class class_746 {
    private final String name;

    public class_746(String name) {
        this.name = name;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        System.out.println("sound: " + sound.id() + " " + volume + " " + pitch);
    }
}
