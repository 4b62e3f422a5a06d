/*
 * Holds one menu row: an icon value, label text, and whether a trailing arrow is shown.
 */
package lanbeno.jinheapp.main.data;

public class DataMyItem {
    public int icon;
    public String text;
    public boolean isShowArrow;

    public DataMyItem(int _icon, String _text, boolean arrow) {
        icon = _icon;
        text = _text;
        isShowArrow = arrow;
    }
}
