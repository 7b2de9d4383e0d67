package com.mojang.brigadier.suggestion;

import java.util.Collection;
import java.util.List;

/** Stand-in for brigadier's suggestion list, kept in the order it was given. */
public record Suggestions(List<Suggestion> getList) {
    public static Suggestions create(String command, Collection<Suggestion> suggestions) {
        return new Suggestions(List.copyOf(suggestions));
    }

    public boolean isEmpty() {
        return getList.isEmpty();
    }
}
