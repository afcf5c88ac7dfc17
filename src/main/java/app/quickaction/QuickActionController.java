/*
 * Forwards item lookups and show calls to an optional QuickActionHost, returning null or doing
 * nothing while none is set. dispose disposes the host and clears it, so later calls do nothing.
 */
package app.quickaction;

import android.view.View;

import player.api.Disposable;

public class QuickActionController implements Disposable {

    public QuickActionHost host;

    public final QuickActionItem getItem(int position) {

        return host != null ? host.getItem(position) : null;
    }

    /** The host's item with the action id; null while host is null. */
    public final QuickActionItem getItem2(int actionId) {

        return host != null ? host.getItemById(actionId) : null;
    }

    public final void show(View parent, boolean contentArea) {

        if (host != null) {

            host.show(parent, contentArea);
        }
    }

    @Override public final void dispose() {

        if (host != null) {

            host.dispose();
            host = null;
        }
    }
}
