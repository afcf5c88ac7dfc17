/*
 * Feeds the share dialog's ViewPager one page per card kind. The constructor builds every
 * ShareItem up front, and the pager then attaches and detaches each item's view as pages come and
 * go, using the item itself as the page key.
 */
package app.pages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import app.impression.ImpressionSource;
import app.items.ShareItem;
import app.model.Impression;
import app.render.ImpressionRenderer;

/**
 * The pages of the share dialog, one ShareItem (a card preview) per kind of card.
 */
public final class ImpressionAdapter extends PagerAdapter {
    public final ArrayList<ShareItem> items = new ArrayList<ShareItem>();

    public ImpressionAdapter(Context context, ImpressionSource source, ArrayList<Impression> impressions) {
        for (Impression impression : impressions) {
            // The source is cast to ImpressionRenderer, so a source of any other type throws
            // ClassCastException here.
            ShareItem item = new ShareItem(context, (ImpressionRenderer) source, impression);
            items.add(item);
            item.send((byte) 2);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ShareItem item = items.get(position);
        container.addView(item.view);
        // Returning the item rather than its view makes it the key that destroyItem and
        // isViewFromObject receive later.
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((ShareItem) object).view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((ShareItem) object).view;
    }
}
