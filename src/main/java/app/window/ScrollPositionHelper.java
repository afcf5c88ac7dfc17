/*
 * Saves and restores the scroll position of a list or grid in ImpressionPrefs under three keys
 * built from a prefix plus KeyLong, Top and Offset. The ForMode variants choose the prefix and
 * key. Full content uses the plain prefix with key -1; any other scope appends Details and uses
 * the caller's id, so the two modes keep separate positions. A restore happens only when the saved
 * key matches the expected one and the saved position lies inside the list.
 */
package app.window;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import app.media.model.ContentScope;
import settings.ImpressionPrefs;
import app.state.ScrollPosition;

public final class ScrollPositionHelper {
    public static void restorePosition(final AbsListView absListView, String str, final long j) {
        if (absListView != null) {
            ScrollPosition scrollPosition = null;
            if (str != null && !str.isEmpty()) {
                // Missing values read as -1, so a prefix that was never saved gives position -1
                // and fails the check below.
                long j2 = ImpressionPrefs.prefs.getLong(str + "KeyLong", -1L);
                int i = ImpressionPrefs.prefs.getInt(str + "Top", -1);
                int i2 = ImpressionPrefs.prefs.getInt(str + "Offset", -1);
                scrollPosition = new ScrollPosition(i, i2, j2);
            }
            // The key check stops a position saved for one id from being applied to another. For
            // example, a position saved with key 42 is ignored when restoring with key 7.
            if (scrollPosition != null && scrollPosition.key == j && scrollPosition.position >= 0 && scrollPosition.position < absListView.getCount()) {
                final ScrollPosition target = scrollPosition;
                // Posting runs the scroll later on the view's message queue rather than during
                // this call.
                absListView.post(new Runnable() {
                    @Override
                    public final void run() {
                        // Lists restore the pixel offset directly, while grids jump to the row
                        // first and then smooth-scroll to apply the offset. Other AbsListView
                        // types are left alone.
                        if (absListView instanceof ListView) {
                            ((ListView) absListView).setSelectionFromTop(target.position, target.offset);
                        } else if (absListView instanceof GridView) {
                            ((GridView) absListView).setSelection(target.position);
                            ((GridView) absListView).smoothScrollToPositionFromTop(target.position, target.offset);
                        }
                    }
                });
            }
        }
    }

    public static void restorePositionForMode(AbsListView absListView, String str, ContentScope contentScope, long j) {
        if (contentScope == ContentScope.FullContent) {
            restorePosition(absListView, str, -1);
        } else {
            // str must be non-null here, because concat on null throws.
            restorePosition(absListView, str.concat("Details"), j);
        }
    }

    public static void savePosition(AbsListView absListView, String str, long j) {
        if (absListView != null) {
            int firstVisiblePosition = absListView.getFirstVisiblePosition();
            int top = 0;
            View childAt = absListView.getChildAt(0);
            if (childAt != null) {
                // The offset is the first child's top relative to the padding. For example, a top
                // of 12 with padding 20 gives -8 when the row is partly scrolled off. An empty
                // view saves 0.
                top = childAt.getTop() - absListView.getPaddingTop();
            }
            // A null or empty prefix saves nothing, which matches restorePosition skipping such a
            // prefix.
            if (str != null && !str.isEmpty()) {
                SharedPreferences.Editor edit = ImpressionPrefs.prefs.edit();
                edit.putLong(str + "KeyLong", j);
                edit.putInt(str + "Top", firstVisiblePosition);
                edit.putInt(str + "Offset", top);
                // apply makes the values readable from the preferences at once and writes them to
                // disk in the background.
                edit.apply();
            }
        }
    }

    public static void savePositionForMode(AbsListView absListView, String str, ContentScope contentScope, long j) {
        if (contentScope == ContentScope.FullContent) {
            savePosition(absListView, str, -1);
        } else {
            savePosition(absListView, str.concat("Details"), j);
        }
    }
}
