package com.solderix.jinheapp;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The app under test: each test gets its own external storage, and after each test the screens
 * it left open are destroyed, as the system would, so their pending replies are disposed and don't
 * reach the next test.
 */
public class TestApp extends App implements TestLifecycleApplication {

    private final List<Activity> open = new ArrayList<>();

    @Override
    public void onCreate() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle state) {
                open.add(activity);
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                open.remove(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle state) {
            }
        });
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
        // The app's media folder goes to the test's own storage, not the host's /storage.
        ShadowEnvironment.addExternalDir("storage");
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        for (Activity activity : new ArrayList<>(open)) {
            try {
                ActivityController.of(activity).pause().stop().destroy();
            } catch (RuntimeException e) {
                // A screen that can't go through its lifecycle any more is left as it is.
            }
        }
    }
}
