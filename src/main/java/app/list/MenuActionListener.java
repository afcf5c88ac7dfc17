/*
 * Maps quick-action menu choices to changes on the fragment that owns the menu: view modes, a
 * content toggle, artist grouping and a playback status change, with a toast for any other action
 * id.
 */
package app.list;

import android.widget.Toast;

import app.media.model.ArtistGrouping;
import app.quickaction.QuickActionHost;
import app.quickaction.QuickActionItem;
import logging.ErrorLogger;
import app.popup.PopupBase;
import settings.AppSettings;
import playback.MediaLibrary;
import playback.PlaybackState;

public final class MenuActionListener implements PopupBase.PopupListener {
    public final BaseListFragment2.ViewModeMenu listener;

    public MenuActionListener(BaseListFragment2.ViewModeMenu listener) {
        this.listener = listener;
    }

    @Override
    public final void onItemSelected(QuickActionHost source, int pos, int actionId) {
        QuickActionItem selectedItem;

        try {
            // A failed item lookup ends handling early, because the fallback toast needs the
            // item's title.
            selectedItem = source.getItemById(pos);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return;
        }

        // Action 1 selects view mode 1 and action 2 selects view mode 2.
        int viewMode = 1;

        try {
            if (actionId == 1) {
                listener.owner.setViewMode(viewMode);
            } else if (actionId == 2) {
                listener.owner.setViewMode(viewMode + 1);
            } else if (actionId == 3) {
                listener.owner.applyContent();
            } else if (actionId == 5) {
                // Both grouping actions treat the owner as a LibraryUpdateFragment and call
                // onUpdateDone(true) after storing the new setting.
                AppSettings.setArtistGrouping(ArtistGrouping.BySongArtist);
                ((LibraryUpdateFragment) listener.owner).onUpdateDone(true);
            } else if (actionId == 6) {
                AppSettings.setArtistGrouping(ArtistGrouping.ByAlbumArtist);
                ((LibraryUpdateFragment) listener.owner).onUpdateDone(true);
            } else if (actionId == 4) {
                // If the call returns a MediaLibrary, its status is set to Prepared; a null result
                // does nothing.
                MediaLibrary controller = com.google.android.gms.internal.ads.h_2.m(MediaLibrary.class);
                if (controller != null) controller.setStatus(PlaybackState.Prepared);
            } else {
                // Any other id shows the item's title followed by " selected".
                android.widget.Toast.makeText(listener.owner.requireContext(), selectedItem.title + " selected", android.widget.Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
