package app.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import app.common.PermissionAction;
import logging.ErrorLogger;

import java.util.ArrayList;

/**
 * A list view which is able to handle long press
 */
public class LongPressListView extends ListView {

    // region Fields

    /**
     * The x coordinate where the touch started.
     */
    public int downX = -1;
    /**
     * The y coordinate where the touch started.
     */
    public int downY = -1;
    /**
     * The latest touch point, updated on each move and compared with the down point when the timer
     * fires.
     */
    public int currentX = -1;
    public int currentY = -1;

    /**
     * Determines whether the press event can only be started outside any list item.
     */
    public boolean catchEmptySpaceOnly = true;

    /**
     * Held while the delayed check reads the coordinates and notifies listeners.
     */
    public final Object lock = new Object();
    public boolean pressPending = false;
    public final Handler handler = new Handler();
    /**
     * Runs 500 ms after a tracked down. It fires only if the finger stayed within 25 px of the
     * start on both axes. For example, a down at (100,200) fires at (125,225) but not at
     * (126,200). The finally block clears the pending state even on early return.
     */
    public final Runnable longPressRunnable = new Runnable() {

        public void run() {
            try {
                synchronized (lock) {

                    // Catch long press only if both X and Y coordinates are within a threshold (+- 25pixels).
                    if (currentX < downX - 25 || currentX > downX + 25 ||
                            currentY < downY - 25 || currentY > downY + 25)
                        return;
                    pointToPosition(currentX, currentY);

                    ArrayList<LongPressListener> eventListeners =
                            (ArrayList<LongPressListener>) touchListeners.listeners;

                    if (eventListeners != null)
                        for (LongPressListener eventListener : eventListeners)
                            eventListener.onLongPress();
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            } finally {
                cancelPendingLongPress();
            }
        }
    };

    /**
     * The touch listeners.
     */
    public final TouchListeners touchListeners = new TouchListeners();

    // endregion

    // region Constructors

    /**
     * Initializes a {@link LongPressListView} with the given context and optional attributes.
     *
     * @param context        the context of the view.
     * @param attributeSet optional attribute set for the view.
     */
    public LongPressListView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // endregion

    // region Methods

    /**
     * Removes the long click handling.
     */
    public final void cancelPendingLongPress() {
        // Does nothing when no press is pending, so repeated calls are harmless.
        if (this.pressPending) {
            this.pressPending = false;
            this.handler.removeCallbacks(this.longPressRunnable);
        }
    }

    // endregion

    // region Event handlers

    /**
     * Returns whether the press event can only be started outside any list item.
     *
     * @return whether the press event can only be started outside any list item.
     */
    public boolean getCatchEmptySpaceOnly() {
        return this.catchEmptySpaceOnly;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final int eventAction = event.getAction();
        final int eventX = (int) event.getX();
        final int eventY = (int) event.getY();

        // With catchEmptySpaceOnly true (the default), only downs off any item (position below 0)
        // start tracking. Moves and ups are always handled so a pending press is updated or ended.
        if (eventAction != MotionEvent.ACTION_DOWN || !this.catchEmptySpaceOnly
                || pointToPosition(eventX, eventY) < 0) {
            switch (eventAction) {
                case MotionEvent.ACTION_DOWN:
                    // Cache start point.
                    this.downX = this.currentX = eventX;
                    this.downY = this.currentY = eventY;
                    System.currentTimeMillis();

                    // Start long press.
                    this.handler.postDelayed(this.longPressRunnable, 500);
                    this.pressPending = true;
                    break;

                case MotionEvent.ACTION_MOVE:
                    this.currentX = eventX;
                    this.currentY = eventY;
                    break;

                // UP, CANCEL and any other action end the pending press.
                default:
                    this.cancelPendingLongPress();
                    break;
            }
        }

        // Every event still reaches ListView, so scrolling and item clicks keep working. The long
        // press never consumes the touch.
        return super.onTouchEvent(event);
    }

    /**
     * Sets whether the press event can only be started outside any list item.
     *
     * @param catchEmptySpaceOnly value to set.
     */
    public void setCatchEmptySpaceOnly(final boolean catchEmptySpaceOnly) {
        this.catchEmptySpaceOnly = catchEmptySpaceOnly;
    }

    // endregion

    // region Nested types

    /**
     * Represents a long press listener.
     */
    public interface LongPressListener {

        /**
         * Event handler for long press.
         */
        void onLongPress();
    }

    /**
     * A collection of touch listeners.
     */
    public final class TouchListeners extends PermissionAction {
    }

    // endregion
}
