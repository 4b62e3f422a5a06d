/*
 * Converts between JSON text and Java objects through one shared Gson instance with default
 * settings; the list and map readers build a generic Type at runtime, because a plain Class
 * argument cannot carry element types.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class JsonUtils {

    private static final Gson gson = new GsonBuilder().create();

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        // Hand-built List<clazz> type with no owner type, so Gson reads each element as clazz
        // rather than a generic map.
        Type type = new ParameterizedType() {
            @NonNull
            @Override
            public Type[] getActualTypeArguments() {
                return new Type[]{clazz};
            }

            @Nullable
            @Override
            public Type getOwnerType() {
                return null;
            }

            @NonNull
            @Override
            public Type getRawType() {
                return List.class;
            }
        };
        return gson.fromJson(json, type);
    }


    public static <T> Map<String, T> fromJsonMap(String json, Class<T> clazz) {
        // Describes Map<String, clazz>, so each value is parsed as clazz.
        Type type = TypeToken.getParameterized(Map.class, String.class, clazz).getType();
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> clz) {
        return gson.fromJson(json, clz);
    }

    /**
     * Accepts any Type, such as a full generic type from TypeToken.
     */
    public static <T> T fromJsonWithType(String json, Type clz) {
        return gson.fromJson(json, clz);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

}
