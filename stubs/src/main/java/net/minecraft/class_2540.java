package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Minecraft's packet buffer: bytes are written at the end and read from the front;
 * an int is four bytes, big-endian, and a string is its UTF-8 length as an int, then its bytes.
 */
public class class_2540 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readIndex;

    public class_2540 method_52964(boolean value) {
        written.write(value ? 1 : 0);
        return this;
    }

    public class_2540 method_53002(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) written.write(value >>> shift);
        return this;
    }

    public class_2540 method_10814(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        method_53002(bytes.length);
        written.writeBytes(bytes);
        return this;
    }

    public boolean readBoolean() {
        return readBytes(1)[0] != 0;
    }

    public int readInt() {
        int value = 0;
        for (byte b : readBytes(4)) value = value << 8 | (b & 0xFF);
        return value;
    }

    public String method_19772() {
        return new String(readBytes(readInt()), StandardCharsets.UTF_8);
    }

    private byte[] readBytes(int count) {
        byte[] all = written.toByteArray();
        if (count < 0 || readIndex + count > all.length) {
            throw new IndexOutOfBoundsException("reading " + count + " bytes at " + readIndex + " of " + all.length);
        }
        readIndex += count;
        return java.util.Arrays.copyOfRange(all, readIndex - count, readIndex);
    }
}
