/*
 * Operations a QuickActionController forwards to: showing against a parent view, exposing the list
 * view, and finding items by position or action id.
 */
package app.quickaction;

import android.view.View;
import android.widget.AbsListView;

import player.api.Disposable;

public interface QuickActionHost extends Disposable {

    void show(View parent, boolean contentArea);

    AbsListView getListView();

    QuickActionItem getItem(int position);

    QuickActionItem getItemById(int actionId);
}
