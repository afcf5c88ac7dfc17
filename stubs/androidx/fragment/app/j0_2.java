// Stands in for androidx.fragment.app.FragmentStatePagerAdapter under its shrunk name j0_2.
// The pager calls the real PagerAdapter methods, which run the shrunk-named ones a subclass
// overrides (k getItem, c getCount, d instantiateItem, a destroyItem, f restoreState); their
// defaults run the library's step.
package androidx.fragment.app;

import android.os.Parcelable;
import android.view.ViewGroup;

@SuppressWarnings("deprecation")
public abstract class j0_2 extends FragmentStatePagerAdapter {
    public j0_2(FragmentManager manager) {
        super(c0_2.real(manager));
    }

    /** getItem */
    public abstract o_2 k(int position);

    /** getCount */
    public abstract int c();

    /** instantiateItem */
    public Object d(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /** destroyItem */
    public void a(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /** restoreState */
    public void f(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public Fragment getItem(int position) {
        return k(position);
    }

    @Override
    public int getCount() {
        return c();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return d(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        a(container, position, object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        f(state, loader);
    }
}
