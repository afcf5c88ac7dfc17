package contracts;

/**
 * A pager that draws its pages in a kept order: addToDrawingOrder records the page to draw
 * lowest.
 */
public interface DrawingOrderHolder {

    void addToDrawingOrder(int lowestPage);
}
