/*
 * Popup with an up panel and a down panel, inflated from its own layout on top of
 * QuickActionPopup. Clicking a panel sends that panel's fixed action code to the listener. show
 * first refreshes each panel's opacity, clickability and focus from upEnabled and downEnabled.
 * Arrow choice is overridden, and the computed position is nudged for the two vertical-right
 * directions.
 */
package app.quickaction;

import app.position.Positioner;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import app.popup.ArrowDirection;

import jalrevik.reel.tape.recorder.R;

import logging.ErrorLogger;

public final class PlaylistQuickAction extends QuickActionPopup implements View.OnClickListener {

    /**
     * These flags are read only by updatePanelState, so a change takes effect on the next show or
     * on an explicit update.
     */
    public boolean upEnabled = true;
    public boolean downEnabled = true;

    public ViewGroup panelUp;
    public ViewGroup panelDown;

    public @Override final void onClick(View v) {

        try {

            if (v.getId() == R.id.panelUp)
            {
                if (listener != null)
                {
                    // The same code is passed as both arguments; the id of the clicked view picks
                    // which code is sent.
                    listener.onItemSelected(this, 768093, 768093);
                }
            } else if (v.getId() == R.id.panelDown)
            {
                if (listener != null)
                {
                    listener.onItemSelected(this, 445801, 445801);
                }
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public final @Override void init(Context context)
    {
        try {
            // Replaces the base layout with the playlist layout and wires both panels to this
            // click handler.
            super.inflateContent(context, R.layout.qa_popup_playlist);

            panelUp = contentView.findViewById(R.id.panelUp);
            panelUp.setOnClickListener(this);
            panelDown = contentView.findViewById(R.id.panelDown);
            panelDown.setOnClickListener(this);
        } catch (Exception ex)
        {
            ErrorLogger.log(ex);
        }
    }

    public final void updatePanelState()
    {
        try {
            // A disabled panel is drawn at a third of full opacity and stops taking clicks and
            // focus.
            panelUp.setAlpha(upEnabled ? 1f : 0.33f);
            panelUp.setClickable(upEnabled);
            panelUp.setFocusable(upEnabled);

            panelDown.setAlpha(downEnabled ? 1f : 0.33f);
            panelDown.setClickable(downEnabled);
            panelDown.setFocusable(downEnabled);
        } catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    public PlaylistQuickAction(Context context) {

        super(context, 1);

        // QuickActionPopup's constructor already dispatched to this override before upEnabled and
        // downEnabled were initialised; this call inflates and wires the layout again.
        init(context);
    }

    public final @Override ArrowDirection getArrowDirection(Rect boundsInScreen, Point screenSize, int displayMode, int itemCount)
    {
        // In display mode 1 the arrow is vertical. It points from the top right while the anchor's
        // centre is within the top 80% of the screen; for example, centreY 1500 on a 1920 screen
        // stays under the 1536 limit. Otherwise it points from the bottom right. Other modes use a
        // right-centre horizontal arrow.
        return displayMode == 1
                ? (boundsInScreen.centerY() <= screenSize.y * 0.8
                        ? ArrowDirection.VERTICAL_TOP_RIGHT
                        : ArrowDirection.VERTICAL_BOTTOM_RIGHT)
                : ArrowDirection.HORIZONTAL_RIGHT_CENTER;
    }

    public final @Override Point computePosition(ArrowDirection arrowDirection, Rect boundsInScreen, Point contentSize, Point arrowSize)
    {
        var result = Positioner.computePosition(arrowDirection, boundsInScreen, contentSize, arrowSize);

        // Only the two vertical-right directions are adjusted; every other direction keeps the
        // Positioner result.
        if (arrowDirection == ArrowDirection.VERTICAL_TOP_RIGHT) {

            // shift left and down
            result.set(result.x - 182, result.y + 25);

        } else if (arrowDirection == ArrowDirection.VERTICAL_BOTTOM_RIGHT) {

            // Bottom-right uses the same 182-pixel shift to the left, but moves 60 pixels up.
            result.set(result.x - 182, result.y - 60);
        }

        return result;
    }

    public final @Override void show(View anchor, boolean contentArea) {

        // The panels are updated before the popup is shown, so it opens with their current state.
        updatePanelState();

        super.show(anchor, contentArea);
    }
}
