package net.minecraft;

/** Stand-in for Minecraft's screen: the game hands it input and asks it to draw. */
public class class_437 {
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {}

    public boolean method_25402(class_11909 click, boolean doubled) {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public boolean method_25400(class_11905 input) {
        return false;
    }

    /** A key by name: enter, tab, backspace or escape. */
    public boolean keyPressed(String key) {
        return false;
    }

    public void method_25432() {}
}
