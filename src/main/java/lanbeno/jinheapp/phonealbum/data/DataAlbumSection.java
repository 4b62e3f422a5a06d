/*
 * Album grid entry that tells the section adapter whether to draw a header or an item.
 */
package lanbeno.jinheapp.phonealbum.data;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * Entry of the album grid: a date header or a file of that date. A header carries the first file
 * of its date as albumItem.
 */
public class DataAlbumSection extends JSectionEntity {
    private final boolean isHead;
    public DataAlbum albumItem;
    public String date;

    public DataAlbumSection(boolean isHead, DataAlbum albumItem, String date) {
        this.isHead = isHead;
        this.albumItem = albumItem;
        this.date = date;
    }

    /**
     * Returns the flag fixed at construction; albumItem and date stay public and mutable.
     */
    @Override
    public boolean isHeader() {
        return isHead;
    }
}
