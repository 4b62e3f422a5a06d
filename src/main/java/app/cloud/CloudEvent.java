package app.cloud;

/**
 * Tells the stream screen that its cloud records were cleared, so it loads them again.
 */
public class CloudEvent {
}
