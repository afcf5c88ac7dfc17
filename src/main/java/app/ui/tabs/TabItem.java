package app.ui.tabs;

/**
 * One tab of a library screen: its title and its icon (a drawable resource).
 */
public class TabItem {

    public String title;
    public int icon;

    public TabItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }
}
