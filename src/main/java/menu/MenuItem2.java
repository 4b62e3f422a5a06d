/*
 * Plain holder pairing a public title string with an int icon, both mutable after construction.
 */
package menu;

/**
 * One entry of the all-settings menu: its title (also the key the menu routes on) and icon.
 */
public class MenuItem2 {
    public String title;
    public int icon;

    public MenuItem2(String title, int icon, int iconSelected, boolean selected) {
        this.title = title;
        this.icon = icon;
    }
}
