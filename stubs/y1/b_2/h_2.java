// Stands in for androidx.viewpager.widget.ViewPager.OnPageChangeListener under its shrunk name
// y1.b_2.h_2: the pager calls the real callbacks, which run the shrunk-named ones an implementer
// writes (v onPageSelected, T onPageScrolled with the offset first, t onPageScrollStateChanged).
package y1.b_2;

import androidx.viewpager.widget.ViewPager;

public interface h_2 extends ViewPager.OnPageChangeListener {
    /** onPageSelected */
    void v(int position);

    /** onPageScrolled */
    void T(float positionOffset, int position, int positionOffsetPixels);

    /** onPageScrollStateChanged */
    void t(int state);

    @Override
    default void onPageSelected(int position) {
        v(position);
    }

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        T(positionOffset, position, positionOffsetPixels);
    }

    @Override
    default void onPageScrollStateChanged(int state) {
        t(state);
    }
}
