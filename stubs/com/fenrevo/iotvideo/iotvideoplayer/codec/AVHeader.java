// Stand-in for the IoT video SDK's media header (the SDK's core can't be had): named integers
// (audio-type, audio-sample-rate, width, ...).
package com.fenrevo.iotvideo.iotvideoplayer.codec;

import java.util.HashMap;
import java.util.Map;

public class AVHeader {

    private final Map<String, Integer> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }

    public int getInteger(String key, int defaultValue) {
        Integer value = values.get(key);
        return value == null ? defaultValue : value;
    }

    public void copy(AVHeader header) {
        values.clear();
        values.putAll(header.values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
