package paging;

/**
 * The page events a tab strip passes on from its pager.
 */
public final class PagerView {

    private PagerView() {
    }

    public interface OnPageChangeListener {
        /** offset is the fraction 0..1 scrolled past position, offsetPixels the same in pixels. */
        void onPageScrolled(float offset, int position, int offsetPixels);

        void onPageScrollStateChanged(int state);

        void onPageSelected(int position);
    }
}
