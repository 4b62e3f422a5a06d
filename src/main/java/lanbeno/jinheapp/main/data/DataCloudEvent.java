/*
 * Pairs one cloud alarm entry with the image URL prefix from its response and a checked flag. The
 * clicked flag starts false, and the constructor leaves the m3u8 URL null.
 */
package lanbeno.jinheapp.main.data;

public class DataCloudEvent {
    public DataCloudEntity.DataEntity.ListEntity entity;

    public boolean isChecked;
    public boolean isClicked = false;

    public String imgUrlPre;

    public String m3u8Url;

    public DataCloudEvent(DataCloudEntity.DataEntity.ListEntity e, String pre, boolean b) {
        this.entity = e;
        imgUrlPre = pre;
        isChecked = b;
    }
}
