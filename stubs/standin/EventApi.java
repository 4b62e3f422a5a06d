// Cloud stand-in: each device's events and the event calls (see CloudServer).
package standin;

public final class EventApi {

    private EventApi() {
    }

    static void reset() {
    }

    static void register() {
    }
}
