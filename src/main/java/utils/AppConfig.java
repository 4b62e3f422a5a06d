package utils;

/**
 * App-wide build settings.
 */
public class AppConfig {
    /**
     * Set for builds that run in landscape only; the stream screen then skips the cloud expiry
     * hints.
     */
    public static boolean isHorizontal = false;
}
