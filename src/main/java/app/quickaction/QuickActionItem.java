/*
 * Mutable data for one quick action: icon, title, action id, and the selected, highlighted and
 * enabled flags.
 */
package app.quickaction;

import android.graphics.drawable.Drawable;

public class QuickActionItem {

    public Drawable icon;
    public String title;
    /**
     * -1 marks an item with no action id; the no-argument constructor keeps it.
     */
    public int actionId = -1;
    public boolean selected = false;
    public boolean highlighted = false;
    public boolean enabled = true;

    public final boolean closeOnClick = true;

    public QuickActionItem() {

        this(-1, null, null);
    }

    public QuickActionItem(int actionId, String title, Drawable icon) {

        this.title = title;
        this.icon = icon;
        this.actionId = actionId;
    }
}
