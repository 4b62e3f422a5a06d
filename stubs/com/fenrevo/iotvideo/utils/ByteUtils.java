// Stand-in for the IoT video SDK's byte helper (the SDK's core can't be had).
package com.fenrevo.iotvideo.utils;

public final class ByteUtils {

    private ByteUtils() {
    }

    /**
     * The low 32 bits of the value, as a non-negative long.
     */
    public static long lowBit32(long value) {
        return value & 0xFFFFFFFFL;
    }

    /**
     * Eight bytes from offset, lowest byte first (the order MessageMgr's header is written in).
     */
    public static long bytesTolong(byte[] bytes, int offset) {
        long value = 0;
        for (int i = 7; i >= 0; i--) {
            value = (value << 8) | (bytes[offset + i] & 0xFF);
        }
        return value;
    }
}
