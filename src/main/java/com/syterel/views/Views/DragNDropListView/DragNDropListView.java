package com.syterel.views.Views.DragNDropListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import app.views.LongPressListView;
import logging.ErrorLogger;

/**
 * A list whose rows can be dragged by their handle view to another place. The adapter given to
 * setDragNDropAdapter hears the move when it is a DropListener.
 */
public class DragNDropListView extends LongPressListView {

    /** Hears a row dragged from one position to another. */
    public interface DropListener {
        void onItemMoved(int fromPosition, int toPosition);

        void onDragFinished();

        /** The id of the view inside a row that starts a drag. */
        int getDragHandleId();
    }

    public DropListener dropListener;
    public boolean draggingEnabled = true;
    public int dragFrom = INVALID_POSITION;

    public DragNDropListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final void setDragNDropAdapter(ListAdapter adapter) {
        dropListener = adapter instanceof DropListener ? (DropListener) adapter : null;
        setAdapter(adapter);
    }

    public final void setDraggingEnabled(boolean enabled) {
        draggingEnabled = enabled;
    }

    /** A down on a row's drag handle starts a drag; the list then takes the touch. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            if (draggingEnabled && dropListener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                int position = pointToPosition(x, y);
                if (position != INVALID_POSITION) {
                    View row = getChildAt(position - getFirstVisiblePosition());
                    View handle = row != null ? row.findViewById(dropListener.getDragHandleId()) : null;
                    if (handle != null && x >= handle.getLeft() && x <= handle.getRight()) {
                        dragFrom = position;
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return super.onInterceptTouchEvent(event);
    }

    /** Lifting the finger over another row moves the dragged row there. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragFrom == INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        try {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                int to = pointToPosition((int) event.getX(), (int) event.getY());
                int from = dragFrom;
                dragFrom = INVALID_POSITION;
                if (action == MotionEvent.ACTION_UP && to != INVALID_POSITION && to != from) {
                    dropListener.onItemMoved(from, to);
                }
                dropListener.onDragFinished();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return true;
    }
}
