package com.mojang.brigadier.context;

/** Stand-in for brigadier's text range: from start (inclusive) to end (exclusive). */
public record StringRange(int getStart, int getEnd) {
    public static StringRange between(int start, int end) {
        return new StringRange(start, end);
    }
}
