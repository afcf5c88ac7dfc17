/*
 * Ad host view that centers a single child in its bounds. onMeasure sizes the view from the first
 * child when that child is present and visible, otherwise from the ad size converted to pixels. It
 * then applies the suggested minimums and the parent's measure specs, and onLayout places that
 * same child in the middle of the space it was given.
 */
package ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adsdk.AdListener;
import adsdk.AdSize;

import com.google.android.gms.internal.ads.AdsLogger;

public final class AdContainer extends ViewGroup {

    public String getAdUnitId() {
        throw new NullPointerException();
    }

    public void setAdSize(AdSize adSize) {
        throw new NullPointerException();
    }

    public AdSize getAdSize() {
        throw new NullPointerException();
    }

    public void setAdListener(AdListener adListener) {
        throw new NullPointerException();
    }

    public AdListener getAdListener() {
        throw new NullPointerException();
    }

    public void setAdUnitId(String adUnitId) {
        throw new NullPointerException();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the first child is placed, using the size onMeasure gave it; visibility 8 is
        // View.GONE, so a gone child is left unpositioned.
        View childAt = getChildAt(0);
        if (childAt != null && childAt.getVisibility() != 8) {
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            int width = right - left;
            // Centering splits the spare space with integer division: a 321-pixel-wide container
            // and a 300-pixel child give childLeft 10, so the odd pixel goes to the right side.
            int childLeft = (width - measuredWidth) / 2;
            int height = bottom - top;
            int childTop = (height - measuredHeight) / 2;
            childAt.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AdSize adSize;
        int height;
        View childAt = getChildAt(0);
        int width = 0;
        if (childAt == null || childAt.getVisibility() == 8) {
            // Without a visible child, size the view from the ad size
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                AdsLogger.e("Unable to retrieve ad size.", e);
                adSize = null;
            }
            if (adSize != null) {
                Context context = getContext();
                width = adSize.getWidthInPixels(context);
                height = adSize.getHeightInPixels(context);
            } else {
                height = 0;
            }
        } else {
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            width = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
        }
        int maxWidth = Math.max(width, getSuggestedMinimumWidth());
        int maxHeight = Math.max(height, getSuggestedMinimumHeight());
        // resolveSize keeps the wanted size under UNSPECIFIED, caps it under AT_MOST and takes the
        // spec's size under EXACTLY; for example, a 320-pixel ad under AT_MOST 300 measures 300.
        setMeasuredDimension(View.resolveSize(maxWidth, widthMeasureSpec), View.resolveSize(maxHeight, heightMeasureSpec));
    }

    protected AdContainer() {
        super(null);
    }
}
