/*
 * Turns a library list's selection into actions. setEnabled runs the subclass's bulk action on the
 * selected items, setFlag acts on a single item, and onActionClick opens the host activity's
 * action sheet. The subclass methods applySelectAll and selectItem report whether the action took
 * place, and only then do the follow-up steps run: finishing ad activities, showing the
 * added-items message and leaving selection mode. filterSelected pulls the active items out of a
 * list and clears their flags.
 */
package app.list;

import android.view.View;

import com.google.android.gms.internal.ads.ja_2;

import java.util.ArrayList;

import app.playback.Toggleable;
import app.ui.pager2.FabPagerActivity;
import listeners.ActionListener;
import logging.ErrorLogger;
import player.api.Activatable;
import jalrevik.reel.tape.recorder.R;
import jalrevik.util.AppUtils;
import settings.AppSettings;

public abstract class SelectionFragment extends LibraryUpdateFragment implements Toggleable, ActionListener {

    @Override
    public void reset() {
    }

    /** Lists that explain their grouping show a one-time hint here; the others show none. */
    public void showAlbumArtistPromptIfNeeded() {
    }

    public abstract boolean selectItem(int i, boolean z);

    public abstract boolean applySelectAll(boolean z);

    @Override
    public final boolean setEnabled(boolean add) {
        boolean cont = false;
        try {
            if (getSelectedCount() > 0) {
                if (applySelectAll(add)) {
                    // For add true the selection is cleared and ad activities are finished; for
                    // add false the added count is shown, then the selection is cleared and
                    // selection mode ends.
                    if (add) {
                        if (selectionMode) setAllSelected(false);
                        AppUtils.finishAdActivities();
                    } else {
                        // The count is read before setAllSelected resets it to zero, so the
                        // message shows the number that was actually selected.
                        String text = ja_2.v(formatSelectedText(getSelectedCount(), true) + " " + getString(R.string.selected_items_added));
                        ja_2.y(requireContext(), text, 4);
                        if (selectionMode) {
                            setAllSelected(false);
                            selectionMode = false;
                            setSelectionMode(false);
                        }
                    }
                }
                cont = true;
            } else {
                ja_2.y(requireContext(), getString(R.string.msgbox_nothing_selected), 4);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return cont;
    }

    @Override
    public final boolean setFlag(int flag, boolean value) {
        try {
            if (selectItem(flag, value)) {
                // Ad activities are finished only after a successful selectItem with value true.
                if (value) AppUtils.finishAdActivities();
                return true;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return false;
    }

    @Override
    public final void onActionClick(View view, int position) {
        try {
            if (Z() instanceof FabPagerActivity) {
                FabPagerActivity fabPagerActivity = (FabPagerActivity) Z();
                try {
                    // The tapped position is stored on the activity before the sheet opens.
                    fabPagerActivity.targetId = position;

                    Toggleable fragment = fabPagerActivity.getCurrentFragment();
                    // The sheet opens only when the current page's fragment reports isEnabled as
                    // false.
                    if (fragment != null && !fragment.isEnabled())
                        fabPagerActivity.actionSheet.show(view, AppSettings.isCompactLayout());
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Outside selection mode the same list is returned unchanged. In selection mode a new list
     * holds only the active items, and each item's flag is cleared as it is taken; for example, A
     * (active), B, C (active) give [A, C] and leave all three inactive.
     */
    public final <T extends Activatable> ArrayList<T> filterSelected(ArrayList<T> list) {
        ArrayList<T> filtered = list;
        if (selectionMode) {
            filtered = new ArrayList<>();
            for (T v : list) {
                if (v.isActive()) {
                    v.setActive(false);
                    filtered.add(v);
                }
            }
        }
        return filtered;
    }

}
