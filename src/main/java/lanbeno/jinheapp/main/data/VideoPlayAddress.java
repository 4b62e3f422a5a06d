/*
 * Response holder with a code, plus data giving a video URL and an integer start time.
 */
package lanbeno.jinheapp.main.data;

public class VideoPlayAddress {
    public int code;
    public DataEntity data;

    public class DataEntity {
        public String url;
        public int startTime;
    }
}
