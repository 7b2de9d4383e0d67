/*
 * Lets code replace the CompletableFuture of Suggestions held in field_21611 of class_4717 through
 * a generated setter.
 */
package net.allelor.social_chat.mixin;

import com.mojang.brigadier.suggestion.Suggestions;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_4717;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_4717.class)
public interface ChatInputSuggestorAccessor {
    @Accessor("field_21611")
    void setPendingSuggestions(CompletableFuture<Suggestions> suggestions);
}
