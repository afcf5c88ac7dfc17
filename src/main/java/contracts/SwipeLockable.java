package contracts;

/** A screen whose pager can be kept from taking over a touch (swipe) its child is handling. */
public interface SwipeLockable {
    void disallowPagerIntercept();
}
