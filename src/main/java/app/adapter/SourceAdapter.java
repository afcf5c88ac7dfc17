/*
 * Backs a ViewPager with one ImageView per app in the list. Pages are built on demand in
 * instantiateItem and removed in destroyItem. Each page shows the app's drawable fitted to centre,
 * carries the app as its tag and shares the single listener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import app.promo.OtherApp;

/**
 * The pages of the "try other apps" pager: each app's picture; a tap goes to listener with the
 * page's view, whose tag is the app.
 */
public final class SourceAdapter extends PagerAdapter {
    public final Context context;
    public final List<OtherApp> apps;
    /**
     * Read only when a page is created, so pages built before it is set keep a null listener.
     */
    public View.OnClickListener listener;

    public SourceAdapter(Context context, List<OtherApp> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself, so identity is the whole
        // test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        OtherApp app = apps.get(position);
        view.setImageResource(app.drawable);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setTag(app);
        view.setOnClickListener(listener);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem added to this container.
        container.removeView((View) object);
    }
}
