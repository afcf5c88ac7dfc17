package app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager that can be swiped out of its page borders.
 */
public class SwipeOutPager extends DrawOrderPager {

    // region Fields

    /**
     * The page on which swipe outs are detected.
     */
    public int detectingPage = -1;

    /**
     * The horizontal distance that counts as a swipe.
     */
    public final int swipeThreshold = 10;

    /**
     * Indicates that a touch is in progress.
     */
    public boolean tracking = false;

    /**
     * The X-coordinate of the touch beginning.
     */
    public float touchStartX;

    /**
     * Indicates that a swipe out has been detected.
     */
    public boolean swipedOut = false;

    // endregion

    // region Constructors

    /**
     * Initializes a new instance of the {@link SwipeOutPager} class with the given context and attribute set.
     *
     * @param context    the context to initialize the page with.
     * @param attributes the attributes for the pager.
     */
    public SwipeOutPager(final Context context, final AttributeSet attributes) {
        // Call parent.
        super(context, attributes);

        // Init. defaults
        this.detectingPage = -1;
        this.tracking = false;
        this.swipedOut = false;
    }

    // endregion

    // region Properties

    public int getDetectingPage() {
        return this.detectingPage;
    }

    /**
     * Allows swipe out detection only on the given page.
     *
     * @param allowingPage the page index on which detecting is on.
     */
    public void setDetectingPage(final int allowingPage) {
        // The default -1 matches no page, so detection is off until a page is set.
        this.detectingPage = allowingPage;
    }

    /**
     * Sets the swipe out listener; the listener is not kept.
     *
     * @param listener the listener.
     */
    public void setOnSwipeOutListener(final SwipeOutListener listener) {
    }

    // endregion

    // region Events

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // Check if is on allowed page, to call this.
        if (this.getCurrentItem() == this.detectingPage) {
            final float eventX = event.getX();

            // Only touches on the detecting page are watched. Flags are not reset when another
            // page is current.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Start tracking the touch.
                    this.touchStartX = eventX;
                    this.tracking = true;
                    this.swipedOut = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Stop tracking the touch.
                    if (this.swipedOut)
                        this.swipedOut = false;
                    // Only swipedOut is cleared here. tracking stays as it was until the next
                    // down.
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Tracking ends on the first move more than 10 px from the start, in either
                    // direction. For example, a start at 200 trips at 189 (11 px) but not at 190.
                    if (this.tracking) {
                        // Compute the distance.
                        float touchOffsetX = this.touchStartX - eventX;

                        // Check if the threshold met.
                        if (Math.abs(touchOffsetX) > this.swipeThreshold) {
                            // Stop tracking event.
                            this.tracking = false;
                            // Mark as swiped out.
                            this.swipedOut = true;
                        }
                    }
                    break;
            }
        }

        // Call parent as before.
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Only clears swipedOut at gesture end. The event itself always goes to the parent.
     */
    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // Check if is on allowed page, to call this.
        if (this.swipedOut && this.getCurrentItem() == this.detectingPage)
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    this.swipedOut = false;
                    break;
            }

        // Call parent as before.
        return super.onTouchEvent(event);
    }

    // region Nested types

    /**
     * The delegate for swipe out events.
     */
    public interface SwipeOutListener {
    }

    // endregion
}
