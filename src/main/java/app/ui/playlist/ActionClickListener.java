/*
 * Click handler whose behaviour is chosen by kind. With kind 0, payload is treated as a
 * PlaylistAdapter, and playback of its pending load's selected item is toggled. Any other kind
 * treats payload as a BaseListFragment2 and refreshes its menu. Because of these casts, payload
 * must match the kind.
 */
package app.ui.playlist;

import android.view.View;

import app.list.BaseListFragment2;

import app.playlist.BaseListFragment;
import app.playlist.TrackListFragment;

import logging.ErrorLogger;

public final class ActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Object payload;

    public ActionClickListener(final int kind, final Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(final View view) {

        switch (kind) {
            case 0: {

                {

                    final PlaylistAdapter.PendingLoad pendingLoad =
                            ((PlaylistAdapter) payload).pendingLoad;

                    if (pendingLoad != null) {
                        // The pending load must be a TrackListFragment for this cast to succeed;
                        // with none set, the click does nothing.
                        final BaseListFragment fragment = (TrackListFragment) pendingLoad;

                        try {
                            // Failures from togglePlayback are logged and swallowed, so they do
                            // not escape the click.
                            fragment.togglePlayback(fragment.selectedItem);

                        } catch (final Exception ex) {
                            ErrorLogger.log(ex);
                        }
                    }
                }
                break;
            }

            default:
                final BaseListFragment2 instance = (BaseListFragment2) payload;

                final int selectedViewMode = BaseListFragment2.DEFAULT_VIEW_MODE;

                // Only the menu refresh takes effect here; the view mode read just above is not
                // passed on.
                instance.refreshMenu();
                break;
        }
    }
}
