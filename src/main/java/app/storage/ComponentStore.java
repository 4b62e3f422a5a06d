/*
 * Writes the whole component list as one JSON string under a single preferences key, so each save
 * overwrites the previous list.
 */
package app.storage;

import android.content.Context;

import java.util.List;

import app.component.ComponentEntry;
import app.util.JsonUtils;

/**
 * Keeps the registered components in the app's preferences, replacing the earlier list.
 */
public class ComponentStore {

    public static final String PREFS = "component_registry";
    public static final String KEY = "entries";

    public static boolean save(Context context, List<ComponentEntry> entries) {
        // commit writes synchronously and returns whether the write succeeded.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY, JsonUtils.toJson(entries)).commit();
    }
}
