/*
 * Callback that receives one int state code per event.
 */
package event;

/**
 * Receives the state codes the app's event bus dispatches.
 */
public interface EventListener {
    void onEvent(int state);
}
