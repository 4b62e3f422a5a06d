/*
 * Keeps a process-wide, lazily created single instance that maps a class-name string to a live
 * activity, so one screen can look up another by name.
 */
package app.util;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public class ActivityRegistry {
    private final HashMap<String, AppCompatActivity> activities = new HashMap<>();

    private static ActivityRegistry instance;

    public static ActivityRegistry getInstance() {
        if (instance == null) {
            synchronized (ActivityRegistry.class) {//数据同步
                if (instance == null) {
                    instance = new ActivityRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Registering the same name again replaces the earlier activity.
     */
    public void register(String className, AppCompatActivity activity) {
        activities.put(className, activity);
    }

    public AppCompatActivity get(String className) {
        return activities.get(className);
    }

    /**
     * Returns the removed activity, or null when nothing was registered under that name.
     */
    public AppCompatActivity unregister(String className) {
        return activities.remove(className);
    }

}
