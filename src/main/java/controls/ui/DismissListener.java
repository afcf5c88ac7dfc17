/*
 * Clears the player fragment's songSheet reference when the favorites bottom sheet is dismissed.
 */
package controls.ui;

import app.library.FavoritesBottomSheet;

public final class DismissListener implements FavoritesBottomSheet.DismissListener {
    public final PlayerFragment2 fragment;

    public DismissListener(PlayerFragment2 playerFragment2) {
        this.fragment = playerFragment2;
    }

    @Override
    public final void onDismiss() {
        this.fragment.songSheet = null;
    }
}
