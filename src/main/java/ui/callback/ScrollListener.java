package ui.callback;

import androidx.core.widget.NestedScrollView;

import app.library.LyricsFragment;

/**
 * Follows the lyrics scroll: the sheet may take a drag over the lyrics only while they are
 * scrolled to the top (read by SheetTouchListener).
 */
public final class ScrollListener implements NestedScrollView.OnScrollChangeListener {

    public final LyricsFragment fragment;

    public ScrollListener(LyricsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        fragment.scrollInterceptEnabled = scrollY == 0;
    }
}
