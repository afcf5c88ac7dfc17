package adapters;

import android.database.DataSetObserver;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.tabs.TabItem;

/**
 * A fragment pager adapter that also gives its tabs. observer is the tab strip's, told when a
 * tab changes; pagerAdapter.notifyChanged redraws the pages.
 */
public abstract class BasePagerAdapter extends FragmentPagerAdapter {

    public DataSetObserver observer;
    public final BasePagerAdapter pagerAdapter = this;

    public BasePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public abstract TabItem[] getItems();

    public final void notifyChanged() {
        notifyDataSetChanged();
    }
}
