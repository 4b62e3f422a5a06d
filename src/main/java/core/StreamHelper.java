package core;

/**
 * Helper the stream screen holds a field of; the screen calls none of its members.
 */
public class StreamHelper {
}
