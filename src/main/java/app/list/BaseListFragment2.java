/*
 * Lets list screens show their content either as a one-column list or as a multi-column tile grid,
 * with a popup menu for switching between the two. The mode is stored per screen under the
 * subclass's getPrefKey() plus "TileMode". bindViews seeds that entry with getDefaultColumns() on
 * first use, then wires the menu and back buttons and sizes the grid. getColumnCount reads the
 * stored mode until setViewMode runs; after that, the in-memory viewMode wins. refreshMenu syncs
 * the check marks through updateMenuChecks and shows the ViewModeMenu anchored on the menu button.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;

import app.library.list.ArtistListFragment;
import app.media.model.ArtistGrouping;
import app.quickaction.QuickActionController;
import app.quickaction.QuickActionItem;
import app.quickaction.QuickActionPopup;
import app.ui.playlist.ActionClickListener;

import com.syterel.views.Views.CustomImageButton;

import common.TaggedClickListener;

import compat.ContextResources;

import graphics.BitmapUtils;

import logging.ErrorLogger;

import jalrevik.reel.tape.recorder.R;

import settings.AppSettings;

public abstract class BaseListFragment2 extends BaseListFragment {
    public static final int DEFAULT_VIEW_MODE = 0;
    public Button menuButton;
    public ViewModeMenu viewModeMenu;
    /**
     * Current mode: 1 means list and any other value means tile. getColumnCount reloads it from
     * settings unless viewModeOverridden is set.
     */
    public int viewMode;
    /**
     * Set once setViewMode runs and never cleared here, so from then on getColumnCount returns
     * viewMode without reading settings.
     */
    public boolean viewModeOverridden = false;

    @Override
    public void bindViews(View view) {
        try {

            String key = getPrefKey();
            int defaultVal = getDefaultColumns();
            // -1 serves as the missing marker, so any stored mode of 0 or more counts as present
            // and is left alone.
            int saved = AppSettings.prefs.getInt(key + "TileMode", -1);
            if ((saved) == -1)
                // No view mode has been stored yet
                AppSettings.saveTileMode(key, defaultVal);

            // The default is written before the grid is sized below, so the first getColumnCount
            // call finds a stored value.
            super.bindViews(view);

            Context context = view.getContext();

            // Create menu
            viewModeMenu = new ViewModeMenu(context);

            // Bind Action Button
            menuButton = (Button) view.findViewById(R.id.btn_menu);
            menuButton.setOnClickListener(new ActionClickListener(1, this));

            // Back button
            CustomImageButton backButton = (CustomImageButton) view.findViewById(R.id.btn_back);
            backButton.setOnClickListener(new TaggedClickListener(1, this));

            // grid list
            GridView list = view.findViewById(R.id.list);
            // Layouts without a view of id list are skipped; otherwise the grid gets one column or
            // the tile count for the current mode.
            if (list != null) setColumns(list, getColumnCount());

        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }

    /**
     * Mode saved on first bind when nothing is stored; 2 selects tile view for subclasses that do
     * not override this.
     */
    public int getDefaultColumns() {
        return 2;
    }

    public abstract String getPrefKey();

    /**
     * Example: after setViewMode(1) this returns 1 even when settings read 2, because the flag
     * skips the settings lookup.
     */
    public final int getColumnCount() {
        if (!viewModeOverridden) {
            viewMode = AppSettings.getTileMode(getPrefKey(), getDefaultColumns());
        }
        return viewMode;
    }

    public abstract void applyContent();

    public void refreshMenu() {
        try {
            updateMenuChecks();
            // Checks are refreshed first so the popup opens showing the current mode; the
            // compact-layout setting is passed to the popup as well.
            viewModeMenu.show(menuButton, AppSettings.isCompactLayout());

        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }

    public final void setColumns(GridView list, int column) {
        try {
            // Only the value 1 gives a single column; 0, 2 or any other mode takes the tile column
            // count.
            if (column == 1) // List
                list.setNumColumns(1);
            else  // Tile
                list.setNumColumns(com.google.android.gms.internal.ads.h_2.o(Z(), 0));
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }

    public final void updateMenuChecks() {
        try {
            // Update menu checks
            viewModeMenu.getItem2(1).selected = getColumnCount() == 1;
            viewModeMenu.getItem2(2).selected = getColumnCount() == 2;

            // Items 5 and 6 are added only for artist lists, hence the null checks; at most one of
            // them is marked, depending on whether grouping is by song artist or album artist.
            QuickActionItem group = viewModeMenu.getItem2(5);
            if (group != null) {
                group.selected = AppSettings.getArtistGrouping() == ArtistGrouping.BySongArtist;
            }

            QuickActionItem groupBy = viewModeMenu.getItem2(6);
            if (groupBy != null) {
                groupBy.selected = AppSettings.getArtistGrouping() == ArtistGrouping.ByAlbumArtist;
            }

        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }

    /**
     * Saves the mode, pins it in memory and regrids at once; when no view of id list is found,
     * only the stored mode and the flag change.
     */
    public final void setViewMode(int newMode) {
        try {
            viewMode = newMode;
            viewModeOverridden = true;
            String key = getPrefKey();
            AppSettings.saveTileMode(key, newMode);
            final GridView list = (GridView) L.findViewById(R.id.list);
            if (list != null) {
                setColumns(list, newMode);
                // refresh dataset to prevent swaping between views
                list.setAdapter((ArrayAdapter) list.getAdapter());
            }
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }

    // Menu
    public final class ViewModeMenu extends QuickActionController {
        // outer fragment, read by the item listener
        final BaseListFragment2 owner = BaseListFragment2.this;

        public ViewModeMenu(Context context) {
            // Items with ids 1 to 4 are added on every screen; updateMenuChecks looks items up by
            // these same ids.
            QuickActionPopup host = (QuickActionPopup) (this.host = new QuickActionPopup(context, 1));
            // Init items
            host.addItem(new QuickActionItem(1, getResources().getString(R.string.action_list_view), BitmapUtils.getAttrDrawable(R.attr.attrIconListView, context.getTheme())));
            host.addItem(new QuickActionItem(2, getResources().getString(R.string.action_tile_view), BitmapUtils.getAttrDrawable(R.attr.attrIconTileView, context.getTheme())));
            host.addItem(new QuickActionItem(3, getResources().getString(R.string.action_selection), BitmapUtils.getAttrDrawable(R.attr.attrIconSelection, context.getTheme())));
            host.addItem(new QuickActionItem(4, getResources().getString(R.string.action_refresh), BitmapUtils.getAttrDrawable(R.attr.attrIconRefresh, context.getTheme())));

            // The two grouping items, ids 5 and 6, are added only when the owning fragment is an
            // ArtistListFragment.
            if (BaseListFragment2.this instanceof ArtistListFragment) {
                // Grouping options
                Object lock = ContextResources.lock;
                host.addItem(new QuickActionItem(5, getResources().getString(R.string.action_group_by_song_artist), ContextResources.Drawables.get(context, R.drawable.ic_group_by_song_artist)));
                host.addItem(new QuickActionItem(6, getResources().getString(R.string.action_group_by_album_artist), ContextResources.Drawables.get(context, R.drawable.ic_group_by_album_artist)));
            }

            // Set listeners
            host.listener = new MenuActionListener(this);
            // MenuActionListener is given this menu, whose owner field points back to the
            // fragment.
            host.setOnDismissListener(new DismissListener());
        }
    }
}
