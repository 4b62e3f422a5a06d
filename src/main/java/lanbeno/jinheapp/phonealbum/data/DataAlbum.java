/*
 * Mutable holder with public fields that callers set and read directly.
 */
package lanbeno.jinheapp.phonealbum.data;

/**
 * One media file of the album: its path, the video length once read (empty for pictures) and
 * whether it is checked in edit mode.
 */
public class DataAlbum {
    public String cover;
    /**
     * An empty string rather than null until set.
     */
    public String duration = "";
    public boolean isCheck;

    public DataAlbum(String cover) {
        this.cover = cover;
    }
}
