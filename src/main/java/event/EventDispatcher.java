/*
 * Keeps one app-wide static list of listeners, which are added without duplicates and removed on
 * request.
 */
package event;

import java.util.ArrayList;

/**
 * The app's event bus: screens subscribe a listener while they are alive.
 */
public class EventDispatcher {
    /**
     * Holds strong references, so a listener stays reachable until it is unsubscribed.
     */
    private static final ArrayList<EventListener> listeners = new ArrayList<>();

    public static void subscribeListener(EventListener listener) {
        // contains compares with equals, so a listener already in the list is not added again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unSubscribeListener(EventListener listener) {
        listeners.remove(listener);
    }
}
