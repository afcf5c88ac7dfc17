/*
 * Decides whether the parent of the lyrics scroll view may intercept a gesture. It never consumes
 * events and always returns false.
 */
package app.library;

import android.view.MotionEvent;
import android.view.View;

import logging.ErrorLogger;

public final class SheetTouchListener implements View.OnTouchListener {
    public final LyricsFragment fragment;

    public SheetTouchListener(LyricsFragment lyricsFragment) {
        this.fragment = lyricsFragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int flag = LyricsFragment.DEFAULT_FLAG3;
        LyricsFragment lyricsFragment = this.fragment;
        try {
            // Masking with 255 strips the pointer index, leaving ACTION_DOWN (0) or ACTION_UP (1).
            // Any other action returns without changing the parent's setting.
            int actionMasked = motionEvent.getAction() & 255;
            if (actionMasked != 0 && actionMasked != 1) {
                return false;
            }
            if (actionMasked == 0) {
                // Example: a measured header height of 503 gives 503 / 5 = 100, times 3 = 300. A
                // touch-down at y = 320 then keeps the parent from intercepting.
                int y = (int) motionEvent.getY();
                // Only touches in the top three fifths of the header may be taken over by the parent
                if (!lyricsFragment.scrollInterceptEnabled || y >= ((lyricsFragment.binding.expandedHeader.getMeasuredHeight() / 5) * 3)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            }
            // Reached on ACTION_UP, and on an ACTION_DOWN above the limit while interception is
            // enabled.
            view.getParent().requestDisallowInterceptTouchEvent(false);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        return false;
    }
}
