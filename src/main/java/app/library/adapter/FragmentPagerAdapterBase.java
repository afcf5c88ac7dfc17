/*
 * Pager adapter whose pages are the TabItems that subclasses add to items in initItems(). The
 * constructor calls initItems(), and getCount and getItems both read items. instantiateItem and
 * destroyItem keep registeredFragments in step with the fragments the superclass creates and
 * removes. As a result, getRegisteredFragment(i) returns the live fragment for a page, or null.
 */
package app.library.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.ui.tabs.TabItem;

import adapters.BasePagerAdapter;

public abstract class FragmentPagerAdapterBase extends BasePagerAdapter {
    public final ArrayList<TabItem> items = new ArrayList<>();
    /**
     * Held weakly, so the adapter does not by itself keep the context alive; get() may return
     * null.
     */
    public final WeakReference<Context> contextRef;
    public final SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public FragmentPagerAdapterBase(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.contextRef = new WeakReference<>(context);
        // This runs before the subclass's own field initializers and constructor body, so
        // initItems must not rely on them.
        this.initItems();
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Removed before the superclass tears the page down, so lookups no longer return a
        // fragment being destroyed.
        registeredFragments.remove(i);
        super.destroyItem(viewGroup, i, obj);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        Fragment fragment = (Fragment) super.instantiateItem(viewGroup, i);
        registeredFragments.put(i, fragment);
        return fragment;
    }

    @Override
    public final TabItem[] getItems() {
        ArrayList<TabItem> list = items;
        // Returns a copy as an array, so callers cannot change items through it.
        return list.toArray(new TabItem[list.size()]);
    }

    public abstract void initItems();

    public final Fragment getRegisteredFragment(int i) {
        return registeredFragments.get(i);
    }
}
