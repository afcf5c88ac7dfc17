/*
 * Sizes a ListView to show only a few rows, capped by screen density and by whether h_2.s of the
 * host returns 1.
 */
package app.dialog;

import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.m_2;

import com.google.android.gms.internal.ads.h_2;

public final class ListViewHeightHelper {

    public static void setListHeight(m_2 fragment, ListView listView) {
        boolean isPortrait;
        // A null list, a list with no adapter, or an empty list keeps its current height.
        if (listView == null || listView.getAdapter() == null || listView.getAdapter().getCount() <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        int count = listView.getAdapter().getCount();

        isPortrait = h_2.s(fragment.Z()) == 1;

        float scale = fragment.requireContext().getResources().getDisplayMetrics().density;
        int maxCells;
        if (scale <= 1) {
            maxCells = isPortrait ? 4 : 3;
        } else if (scale <= 2) {
            maxCells = isPortrait ? 5 : 3;
        } else {
            maxCells = isPortrait ? 6 : 4;
        }
        // For example, 10 items at density 2 with isPortrait true give maxCells 5, so the height
        // is 5 times h_2.q of 48 plus 4 times h_2.q of 2, one gap fewer than rows.
        int numCells = Math.min(count, maxCells);
        layoutParams.height = (h_2.q(fragment.requireContext(), 48) * numCells) + (h_2.q(fragment.requireContext(), 2) * (numCells - 1));
        listView.setLayoutParams(layoutParams);
    }
}
