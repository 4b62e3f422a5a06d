/*
 * Mutable holder filled while a playlist is parsed; path and host start null and are assigned
 * directly, and segments only grow, so callers must add them in playback order.
 */
package app.download;

import java.util.ArrayList;

/**
 * A parsed HLS playlist: where it was served from and its media segments in order.
 */
public class M3u8Playlist {
    public String path;
    public String host;
    public final ArrayList<Segment> segments = new ArrayList<>();

    public void addSegment(Segment segment) {
        segments.add(segment);
    }

    public static class Segment {
        public final String url;

        public Segment(String url) {
            this.url = url;
        }
    }
}
