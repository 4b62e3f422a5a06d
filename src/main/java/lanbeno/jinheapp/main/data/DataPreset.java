/*
 * Plain holder for a named preset with verlat, levlat, a position and a checked flag.
 */
package lanbeno.jinheapp.main.data;

public class DataPreset {
    public String name;
    public int verlat;
    public int levlat;
    public int pos;
    public boolean isChecked;
}
