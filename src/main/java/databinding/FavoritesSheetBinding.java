package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.ads.i90;
import com.google.android.gms.internal.ads.lh0;

/**
 * The views of favorites_bottom_sheet_layout: the root, the handle (its height is the sheet's
 * peek height), the three panes and the collapsed and expanded headers.
 */
public final class FavoritesSheetBinding {

    public final ConstraintLayout root;
    public final View peekView;
    public final FavoritesDetailsBinding details;
    public final lh0 songs;
    public final i90 lyrics;
    public final LinearLayout collapsedHeader;
    public final LinearLayout expandedHeader;

    public FavoritesSheetBinding(ConstraintLayout root, View peekView, FavoritesDetailsBinding details, lh0 songs,
            i90 lyrics, LinearLayout collapsedHeader, LinearLayout expandedHeader) {
        this.root = root;
        this.peekView = peekView;
        this.details = details;
        this.songs = songs;
        this.lyrics = lyrics;
        this.collapsedHeader = collapsedHeader;
        this.expandedHeader = expandedHeader;
    }
}
