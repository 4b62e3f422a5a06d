/*
 * Resolves a route path to its page class through a lazily built static table, then wraps an
 * Intent to that class for the caller to configure and start. find fills the table once by
 * reflection: the generated root class lists group classes, and each group adds its
 * path-to-RouteMeta entries. build looks up the path. The returned helper is then chained through
 * withFlags and withSerializable before one of the navigation calls starts it.
 */
package router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.blankj.utilcode.util.Utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens a page by the path of its @Route. The paths are read from the route table that ARouter's
 * annotation processor writes (the pom hands it the Kotlin pages by name).
 */
public class RouteHelper {

    /**
     * Path to RouteMeta for every page; null until the first find call fills it.
     */
    private static Map<String, RouteMeta> routes;

    private final Intent intent = new Intent();

    private RouteHelper(Class<?> destination) {
        intent.setClass(Utils.getApp(), destination);
    }

    /**
     * Synchronized so that two first lookups on different threads don't both build the table.
     */
    private static synchronized RouteMeta find(String path) {
        if (routes == null) {
            routes = new HashMap<>();
            try {
                Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
                ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$app")
                        .getConstructor().newInstance()).loadInto(groups);
                for (Class<? extends IRouteGroup> group : groups.values()) {
                    // Each group needs a no-argument constructor; its loadInto adds that group's
                    // routes.
                    group.getConstructor().newInstance().loadInto(routes);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no route table", e);
            }
        }
        RouteMeta meta = routes.get(path);
        if (meta == null) {
            // An unknown or misspelt path fails here, before any Intent is built.
            throw new IllegalArgumentException("no page has the route " + path);
        }
        return meta;
    }

    /**
     * greenChannel skips the route interceptors; the app has none.
     */
    public static RouteHelper build(String path, boolean greenChannel) {
        return new RouteHelper(find(path).getDestination());
    }

    public RouteHelper withFlags(int flags) {
        // Replaces any flags already set; navigation may add NEW_TASK on top afterwards.
        intent.setFlags(flags);
        return this;
    }

    public RouteHelper withSerializable(String key, Serializable value) {
        intent.putExtra(key, value);
        return this;
    }

    public void navigation() {
        navigation(null);
    }

    public void navigation(Context context) {
        if (context == null) {
            context = Utils.getApp();
        }
        // Starting an activity from a non-activity context, such as the default application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void navigation(Activity activity, int requestCode) {
        // The result comes back to this activity's onActivityResult with the same requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
