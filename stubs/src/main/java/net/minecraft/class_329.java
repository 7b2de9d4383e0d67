package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

/** Stand-in for Minecraft's in-game HUD: the chat, then what HUD callbacks draw. */
public class class_329 {
    private final class_338 chatHud = new class_338();

    public class_338 method_1743() {
        return chatHud;
    }

    public void render(class_332 context) {
        chatHud.render(context, class_310.method_1551().field_1755 instanceof class_408);
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779());
    }
}
