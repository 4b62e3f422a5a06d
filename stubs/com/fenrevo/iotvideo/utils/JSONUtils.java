// Stand-in for the IoT video SDK's JSON helper (the SDK's core can't be had): Gson.
package com.fenrevo.iotvideo.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public final class JSONUtils {

    private static final Gson GSON = new Gson();

    private JSONUtils() {
    }

    /**
     * null when the text is not JSON of that shape.
     */
    public static <T> T JsonToEntity(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
