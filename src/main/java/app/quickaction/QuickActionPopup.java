/*
 * Shows quick actions as a vertical list or a grid, sized from dimension resources and placed
 * beside an anchor view with an arrow pointing at it. The constructor runs init, which inflates
 * the orientation's layout through inflateContent and binds contentLayout, listView and the two
 * arrow views. show then filters the items, builds a QuickActionAdapter, sizes the window, and
 * picks the arrow direction and position. It then moves the arrows and margins to match and opens
 * the popup. Subclasses override getArrowDirection, computePosition or init to change placement or
 * layout.
 */
package app.quickaction;

import app.anim.AnimStyles;

import app.position.Positioner;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;

import app.popup.ArrowDirection;
import app.popup.PopupBase;

import render.reel.KindPredicate;

import jalrevik.reel.tape.recorder.R;

import logging.ErrorLogger;

import java.util.List;
import java.util.stream.Collectors;

public class QuickActionPopup extends PopupBase {

    public ViewGroup contentLayout;

    /**
     * Fixed at -1, so show always derives the column count from the number of actions.
     */
    public final int columnOverride = -1;

    public ArrowDirection arrowDirection;
    public View arrowForeground;
    public View arrowBackground;

    public AbsListView listView;
    public Point position;
    public View contentView;

    /**
     * Positioner receives the displayMode field, not the argument of the same name.
     */
    public ArrowDirection getArrowDirection(Rect boundsInScreen, Point screenSize, int displayMode, int itemCount)
    {
        return Positioner.computeArrowDirection(boundsInScreen, screenSize, this.displayMode, itemCount);
    }

    /**
     * Resets every margin, then pins the arrow view to the edge and corner that the direction
     * names. offset is the gap from that edge, and half the arrow height insets it from a corner;
     * centre directions get no inset. The rotation points the arrow: 0 right, 90 bottom, 180 left,
     * 270 top. The view must sit in a FrameLayout, since its params are cast to
     * FrameLayout.LayoutParams.
     */
    public final void applyArrowLayout(ArrowDirection arrowDirection, Point arrowSize, View view, int offset) {

        var params = (FrameLayout.LayoutParams)view.getLayoutParams();
        params.topMargin = 0;
        params.bottomMargin = 0;
        params.leftMargin = 0;
        params.rightMargin = 0;

        // A 24-pixel arrow gives a 12-pixel corner inset.
        var half = (int)(arrowSize.y * 0.5);

        switch (arrowDirection)
        {
            case VERTICAL_TOP_LEFT: {

                params.gravity = Gravity.TOP | Gravity.LEFT;
                params.topMargin = offset;
                params.leftMargin = half;
                view.setRotation(270);
                break;
            }
            case VERTICAL_TOP_CENTER: {

                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                params.topMargin = offset;
                view.setRotation(270);
                break;
            }
            case VERTICAL_TOP_RIGHT: {

                params.gravity = Gravity.TOP | Gravity.RIGHT;
                params.topMargin = offset;
                params.rightMargin = half;
                view.setRotation(270);
                break;
            }
            case VERTICAL_BOTTOM_LEFT: {

                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                params.bottomMargin = offset;
                params.leftMargin = half;
                view.setRotation(90);
                break;
            }
            case VERTICAL_BOTTOM_CENTER: {

                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                params.bottomMargin = offset;
                view.setRotation(90);
                break;
            }
            case VERTICAL_BOTTOM_RIGHT: {

                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                params.bottomMargin = offset;
                params.rightMargin = half;
                view.setRotation(90);
                break;
            }
            case HORIZONTAL_LEFT_TOP: {

                params.gravity = Gravity.TOP | Gravity.LEFT;
                params.topMargin = half;
                params.leftMargin = offset;
                view.setRotation(180);
                break;
            }
            case HORIZONTAL_LEFT_CENTER: {

                params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                params.leftMargin = offset;
                view.setRotation(180);
                break;
            }
            case HORIZONTAL_LEFT_BOTTOM: {

                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                params.bottomMargin = half;
                params.leftMargin = offset;
                view.setRotation(180);
                break;
            }
            case HORIZONTAL_RIGHT_TOP: {

                params.gravity = Gravity.TOP | Gravity.RIGHT;
                params.topMargin = half;
                params.rightMargin = offset;
                view.setRotation(0);
                break;
            }
            case HORIZONTAL_RIGHT_CENTER: {

                params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                params.rightMargin = offset;
                view.setRotation(0);
                break;
            }
            case HORIZONTAL_RIGHT_BOTTOM: {

                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                params.bottomMargin = half;
                params.rightMargin = offset;
                view.setRotation(0);
                break;
            }
        }

        // Setting the params again makes the view lay out with the new gravity and margins.
        view.setLayoutParams(params);
    }

    public @Override final AbsListView getListView() {

        return listView == null ? null : listView;
    }

    public void show(View anchor, boolean contentArea) {

        var resources = anchor.getResources();

        // Only items accepted by KindPredicate(1) become actions; the unchecked cast treats them
        // as QuickActionItem.
        var actions = (List<QuickActionItem>)items
                .stream()
                .filter(new KindPredicate(1))
                .collect(Collectors.toList());

        var numActions = actions.size();

        int numColumns;

        // Orientation 1 is always one column. Otherwise 1 action gets 1 column, an even count 2
        // and an odd count 3, so 4 actions make 2 columns and 5 make 3. Zero actions start at 2
        // and drop to 1 under the limit below.
        if (orientation == 1) {

            numColumns = 1;

        } else {

            numColumns = this.columnOverride;

            if (numColumns == -1) {
                if (numActions == 1) {
                    numColumns = 1;
                } else if (numActions % 2 == 0) {
                    numColumns = 2;
                } else {
                    numColumns = 3;
                }
            }
        }

        // limit # of columns to the number of actions

        if (numActions < numColumns) numColumns = Math.max(numActions, 1);

        // adapter

        var context = this.context;

        var adapter = new QuickActionAdapter(context, actions, orientation, numColumns);
        // The popup receives item clicks as the adapter's ActionListener.
        adapter.listener = this;

        listView.setAdapter(adapter);

        prepareWindow();

        var screenSize = new Point();
        var windowSize = new Point();
        var arrowSize = new Point();

        animating = false;

        // select arrow size

        var arrowLength = resources.getDimensionPixelSize(R.dimen.quick_action_arrow_size);

        // The arrow is square, with the same dimension on both sides.
        arrowSize.set(arrowLength, arrowLength);

        // popup size

        listView.getAdapter().getCount();

        // Vertical height is the items, plus a separator between each pair, plus a margin at top
        // and bottom. For example, 3 items of 48 with separators of 1 and a margin of 8 give 144 +
        // 2 + 16 = 162.
        if (orientation == 1) {

            windowSize.x = resources.getDimensionPixelSize(R.dimen.quick_action_width);

            var itemHeight = resources.getDimensionPixelSize(R.dimen.quick_action_height);
            var separatorHeight = resources.getDimensionPixelSize(R.dimen.quick_action_separator_height);

            windowSize.y = itemHeight * numActions + (numActions - 1) * separatorHeight +
                    2 * resources.getDimensionPixelSize(R.dimen.quick_action_margin);

        } else {

            // A grid is one item size wide per column and one high per row, so 5 actions in 3
            // columns at 80 pixels make 240 by 160.
            var itemSize = resources.getDimensionPixelSize(R.dimen.quick_action_horizontal_item_size);

            windowSize.x = itemSize * numColumns;

            var grid = getListView();

            // The column count and list width are changed on the existing GridView and its params
            // object.
            if (grid != null && grid instanceof GridView)
            {
                ((GridView)grid).setNumColumns(numColumns);
                var params = grid.getLayoutParams();
                params.width = windowSize.x;
            }

            var numRows = (int)Math.ceil((double)numActions / numColumns);

            windowSize.y = itemSize * numRows;
        }

        // get screen size

        windowManager.getDefaultDisplay().getSize(screenSize);

        // anchor location

        var location = new int[2];
        // The anchor's bounds are measured in window coordinates.
        anchor.getLocationInWindow(location);

        var boundsInScreen = new Rect(
                /*left*/ location[0],
                /*top*/ location[1],
                /*right*/ location[0] + anchor.getWidth(),
                /*bottom*/ location[1] + anchor.getHeight());

        // Only the vertical offset is removed; an anchor top of 300 with the content view at 75
        // becomes 225.
        if (contentArea) {
            // make the bounds relative to the content view
            var contentLayout = anchor.getRootView().findViewById(android.R.id.content);
            contentLayout.getLocationInWindow(location);
            boundsInScreen.offset(0, -location[1]);
        }

        // count is the adapter's item count, or 0 when the list view or its adapter is missing.
        var listView = getListView();

        var count = listView == null || listView.getAdapter() == null
                ? 0 : listView.getAdapter().getCount();

        // select arrow direction

        arrowDirection = getArrowDirection(boundsInScreen, screenSize, displayMode, count);

        // popup's size
        var contentSize = windowSize;

        // popup's position

        position = computePosition(arrowDirection, boundsInScreen, contentSize, arrowSize);

        // layout & arrow position

        var layoutParams = (ViewGroup.MarginLayoutParams)contentLayout.getLayoutParams();

        // All margins are reset on each show so padding from an earlier direction cannot carry
        // over; then the arrow's side alone gets padding of one arrow length.
        layoutParams.rightMargin = 0;
        layoutParams.leftMargin = 0;
        layoutParams.bottomMargin = 0;
        layoutParams.topMargin = 0;

        int arrowPadding = context.getResources().getDimensionPixelSize(R.dimen.quick_action_arrow_size);

        switch (arrowDirection)
        {
            case HORIZONTAL_LEFT_BOTTOM:
            case HORIZONTAL_LEFT_CENTER:
            case HORIZONTAL_LEFT_TOP:
            {
                layoutParams.leftMargin = arrowPadding;
                break;
            }
            case HORIZONTAL_RIGHT_BOTTOM:
            case HORIZONTAL_RIGHT_CENTER:
            case HORIZONTAL_RIGHT_TOP:
            {
                layoutParams.rightMargin = arrowPadding;
                break;
            }
            case VERTICAL_BOTTOM_LEFT:
            case VERTICAL_BOTTOM_CENTER:
            case VERTICAL_BOTTOM_RIGHT:
            {
                layoutParams.bottomMargin = arrowPadding;
                break;
            }
            case VERTICAL_TOP_LEFT:
            case VERTICAL_TOP_CENTER:
            case VERTICAL_TOP_RIGHT:
            {
                layoutParams.topMargin = arrowPadding;
                break;
            }
        }

        var metrics = context.getResources().getDisplayMetrics();
        // The background arrow sits half a density pixel from its edge and the foreground a full
        // one, each rounded; density 3 gives offsets of 2 and 3.
        applyArrowLayout(arrowDirection, arrowSize, arrowBackground, (int)(metrics.density * 0.5 + 0.5));
        applyArrowLayout(arrowDirection, arrowSize, arrowForeground, (int)(1.0 * metrics.density + 0.5));

        // show popup

        var popupWindow = this.popupWindow;

        // The animation style is chosen to match the arrow direction.
        popupWindow.setAnimationStyle(AnimStyles.styleFor(arrowDirection));

        // Keeps the window clipped to the screen edges.
        popupWindow.setClippingEnabled(true);

        // With NO_GRAVITY, position.x and position.y are offsets from the top-left of the anchor's
        // window.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, position.x, position.y);
    }

    /**
     * Default placement comes straight from Positioner; PlaylistQuickAction shifts this result.
     */
    public Point computePosition(ArrowDirection arrowDirection, Rect anchorRect, Point contentSize, Point arrowSize)
    {
        return Positioner.computePosition(arrowDirection, anchorRect, contentSize, arrowSize);
    }

    /**
     * popupWindow must already exist, since the new view becomes its content. The inflated layout
     * is expected to hold the content, tracks, arrow_background and arrow_foreground views that
     * show relies on.
     */
    public final void inflateContent(Context context, int id) {

        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(id, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentLayout = contentView.findViewById(R.id.content);
        listView = contentView.findViewById(R.id.tracks);
        arrowBackground = contentView.findViewById(R.id.arrow_background);
        arrowForeground = contentView.findViewById(R.id.arrow_foreground);

        popupView = contentView;
        popupWindow.setContentView(contentView);
    }

    /**
     * Orientation 0 inflates the horizontal layout and any other value the vertical one; a failure
     * is logged and leaves the views unset.
     */
    public void init(Context context) {

        try {

            // setup layout

            if (orientation == 0) {

                inflateContent(context, R.layout.qa_popup_horizontal);

            } else  {

                inflateContent(context, R.layout.qa_popup_vertical);
            }

        } catch (Exception ex) {

            ErrorLogger.log(ex);
        }
    }

    public QuickActionPopup(Context context, int orientation) {

        super(context, orientation);

        // init is overridable, so a subclass override runs here, before that subclass's own field
        // initialisers.
        init(context);
    }
}
