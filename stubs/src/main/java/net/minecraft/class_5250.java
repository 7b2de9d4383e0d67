package net.minecraft;

/** Stand-in for Minecraft's mutable text. The stand-in draws no colours, so the style is not kept. */
public class class_5250 implements class_2561 {
    private final StringBuilder text;

    class_5250(String text) {
        this.text = new StringBuilder(text);
    }

    public class_5250 method_27693(String more) {
        text.append(more);
        return this;
    }

    public class_5250 method_10862(class_2583 style) {
        return this;
    }

    @Override
    public String getString() {
        return text.toString();
    }
}
