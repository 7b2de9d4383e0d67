package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

/** Stand-in for brigadier's suggestion: text that replaces a range of the input. */
public record Suggestion(StringRange getRange, String getText) {
    public String apply(String input) {
        return input.substring(0, getRange.getStart()) + getText + input.substring(getRange.getEnd());
    }
}
