/*
 * Fragment pager adapter that keeps its live page fragments in a position-keyed map, so refresh
 * can redraw a shown page; d adds the fragment super.d returns, a removes it before delegating,
 * and f drops the saved state it is given.
 */
package app.ui.pager;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.d0_2;
import androidx.fragment.app.j0_2;
import androidx.fragment.app.o_2;

import app.common.PermissionAction;

public abstract class SavedFragmentPagerAdapter extends j0_2 {

	public static final FragmentStateHolder noState = new FragmentStateHolder();

	public final SparseArray<o_2> fragments = new SparseArray<>();

	public SavedFragmentPagerAdapter(d0_2 fm) {
		super(fm);
	}

	@Override
	public final void f(Parcelable savedState, ClassLoader classLoader) {
		// Do Nothing
	}

	@Override
	public final void a(ViewGroup container, int position, Object object) {
		// Removing first means refresh no longer reaches a page once a has run for it.
		fragments.remove(position);
		super.a(container, position, object);
	}

	@Override
	public final Object d(ViewGroup container, int position) {
		o_2 fragment = (o_2) super.d(container, position);
		fragments.put(position, fragment);
		return fragment;
	}

	/** Redraws the live page at the position, if there is one. */
	public final void refresh(int position) {
		o_2 fragment = fragments.get(position);
		if (fragment != null && fragment.getView() != null)
			fragment.getView().invalidate();
	}

	public static final class FragmentStateHolder extends PermissionAction {
	}
}
