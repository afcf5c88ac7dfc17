package app.views;

import android.content.Context;
import android.util.AttributeSet;

import com.syterel.views.Views.Containers.ManagedViewPager;

import contracts.DrawingOrderHolder;

import java.util.ArrayList;

/**
 * A {@link ManagedViewPager} which handles the drawing order of its pages.
 */
public class DrawOrderPager extends ManagedViewPager implements DrawingOrderHolder {

    // region Fields

    /**
     * The draw order of the pages; restarted once three pages are stored.
     */
    public final ArrayList<Integer> drawOrder = new ArrayList<Integer>();

    // endregion

    // region Constructors

    /**
     * Initializes a new instance of the {@link DrawOrderPager} with the given context and attribute set.
     *
     * @param context the context to initialize the page with.
     * @param attributes the attributes for the pager.
     */
    public DrawOrderPager(final Context context, final AttributeSet attributes) {
        super(context, attributes);
    }

    // endregion

    // region Events

    @Override
    public final void addToDrawingOrder(final int lowestPage) {
        // Update the draw order.
        ArrayList<Integer> pageOrder = this.drawOrder;
        // Holds at most three entries. The fourth add restarts the list with that page, so adding
        // 0, 1, 2, 3 leaves [3].
        if (pageOrder.size() == 3)
            pageOrder.clear();
        pageOrder.add(lowestPage);
    }

    @Override
    public final int getChildDrawingOrder(final int childCount, final int index) {
        // Apply custom drawing order.
        ArrayList<Integer> rendererOrder = this.drawOrder;
        // A custom order applies only with one stored entry per child and more than one child.
        // Otherwise children draw in index order. Stored values must be valid child indices. For
        // example, [2,0,1] with three children draws children 0, 2, 1.
        if (rendererOrder.size() == childCount && childCount > 1) {
            int drawingPage;
            switch (index) {
                case 0:
                    // The first two stored pages are drawn in swapped order.
                    drawingPage = rendererOrder.get(1);
                    break;
                case 1:
                    drawingPage = rendererOrder.get(0);
                    break;
                default:
                    drawingPage = rendererOrder.get(index);
                    break;
            }
            return drawingPage;
        }
        return index;
    }

    // endregion
}
