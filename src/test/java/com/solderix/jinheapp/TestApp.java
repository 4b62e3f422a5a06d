/*
 * Extends App with Robolectric's TestLifecycleApplication hooks: before each test method it adds
 * an external directory named storage, and its prepare and after hooks do nothing.
 */
package com.solderix.jinheapp;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Method;

/**
 * The app under test: each test gets its own external storage.
 */
public class TestApp extends App implements TestLifecycleApplication {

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
    }
}
