/*
 * Exposes members of class_338 by name: two fields through accessors and three methods through
 * invokers. They return a list of class_303.class_7590, two ints and a double.
 */
package net.allelor.social_chat.mixin;

import java.util.List;

import net.minecraft.class_303;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_338.class)
public interface ChatHudAccessor {
    @Accessor("field_2064")
    List<class_303.class_7590> getVisibleMessages();

    @Accessor("field_2066")
    int getScrolledLines();

    @Invoker("method_44752")
    int invokeGetLineHeight();

    @Invoker("method_1813")
    int invokeGetVisibleLineCount();

    @Invoker("method_1814")
    double invokeGetChatScale();
}
