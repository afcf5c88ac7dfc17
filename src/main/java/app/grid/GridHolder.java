/*
 * Holds one WrappableGrid in a final field for later access.
 */
package app.grid;

import android.widget.LinearLayout;

import com.syterel.views.Views.Containers.WrappableGrid;

public final class GridHolder {

    public final WrappableGrid grid;

    public GridHolder(LinearLayout layout, WrappableGrid grid) {
        this.grid = grid;
    }
}
