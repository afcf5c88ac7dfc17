/*
 * Forwards a row's menu-button click to the adapter's itemActionHandler, passing the display
 * position captured at bind time. The handler is read at click time, and a null handler ignores
 * the click.
 */
package app.ui.playlist;

import android.view.View;

import listeners.ActionListener;

public final class PlaylistRowClickListener implements View.OnClickListener {

    public final PlaylistAdapter owner;
    public final int position;

    public PlaylistRowClickListener(final PlaylistAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {

        {

            ActionListener actionListener = owner.itemActionHandler;

            if (actionListener != null)
                actionListener.onActionClick(view, position);
        }
    }
}
