package net.minecraft;

/** Stand-in for Minecraft's ordered text: hands its code points, in order, to a visitor. */
@FunctionalInterface
public interface class_5481 {
    boolean accept(class_5224 visitor);

    static class_5481 of(String text) {
        return visitor -> {
            for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
                if (!visitor.accept(i, class_2583.field_24360, text.codePointAt(i))) return false;
            }
            return true;
        };
    }

    default String string() {
        StringBuilder text = new StringBuilder();
        accept((index, style, codePoint) -> {
            text.appendCodePoint(codePoint);
            return true;
        });
        return text.toString();
    }
}
