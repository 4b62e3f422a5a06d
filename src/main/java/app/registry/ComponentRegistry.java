/*
 * Flattens a map from qualifier class names to context holders into component entries tagged with
 * the app's package name, saves them through ComponentStore and returns what the store returns. A
 * null map returns false and nothing is saved.
 */
package app.registry;

import android.content.Context;

import app.storage.ComponentStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.component.ContextHolder;
import app.component.ComponentEntry;

public class ComponentRegistry {

    public static boolean register(Context context, Map<String, List<ContextHolder>> holders) {
        if (holders == null) {
            return false;
        }

        String packageName = context.getPackageName();
        List<ComponentEntry> registry = new ArrayList<>();

        // Each holder becomes one entry carrying its id, name, value, tag and flags along with the
        // map key; an empty list adds nothing for that key.
        for (String qualifierClassName : holders.keySet()) {
            List<ContextHolder> list = holders.get(qualifierClassName);
            if (list == null) {
                // A key without holders is registered on its own
                registry.add(new ComponentEntry(packageName, qualifierClassName));
            } else {
                for (ContextHolder holder : list) {
                    registry.add(new ComponentEntry(holder.getId(), packageName, holder.getName(), holder.getValue(), qualifierClassName, null, holder.getTag(), holder.getFlags()));
                }
            }
        }

        // An empty map still saves an empty list.
        return ComponentStore.save(context, registry);
    }
}
