/*
 * Configures a row or column of indicator dots from XML attributes. The constructor reads sizes,
 * animator and drawable resources, orientation and gravity into fields, falling back to defaults
 * when there are no attributes or a value is missing. It loads four animators: a normal and a
 * zero-duration copy of a forward animation, and likewise of a reverse animation. The reverse
 * animation is the forward one run through ReverseInterpolator unless a separate reverse animator
 * is given.
 */
package app.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import ui.theme.AppHelpers;

import jalrevik.reel.tape.recorder.R;

public class DotIndicator2 extends LinearLayout {
    public int dotMargin;
    public int dotWidth;
    public int dotHeight;
    public int selectedPosition;
    public Animator animator;
    public Animator instantAnimator;
    public Animator reverseAnimator;
    public Animator instantReverseAnimator;
    public int selectedDrawable;
    public int unselectedDrawable;

    /**
     * Maps progress f to 1 - f, so an animator using it runs from end to start; for example, 0.25
     * becomes 0.75. The absolute value keeps the result non-negative if f overshoots 1.
     */
    public final class ReverseInterpolator implements Interpolator {
        @Override
        public final float getInterpolation(float f) {
            return Math.abs(1.0f - f);
        }
    }

    public DotIndicator2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // -1 marks an unset dimension; any negative value is later replaced by the default size.
        int width = -1;
        this.dotMargin = -1;
        this.dotWidth = -1;
        this.dotHeight = -1;
        this.selectedPosition = -1;
        int animatorResId = R.animator.dot_indicator_scale_with_alpha;
        int gravity;
        int height;
        int margin;
        int reverseAnimatorResId;
        int drawableResId;
        int unselectedDrawableResId;
        int orientation;
        // Without attributes, gravity 17 (Gravity.CENTER) and orientation 0 (horizontal) are used.
        if (attributeSet == null) {
            gravity = 17;
            height = -1;
            margin = -1;
            reverseAnimatorResId = 0;
            drawableResId = R.drawable.dot_indicator_circle_foreground;
            unselectedDrawableResId = 0;
            orientation = 0;
        } else {
            TypedArray array = context.obtainStyledAttributes(attributeSet, AppHelpers.dotIndicatorAttrs);
            // The indexes are positions in AppHelpers.dotIndicatorAttrs. Missing sizes and ints
            // come back as -1 and are replaced below.
            width = array.getDimensionPixelSize(8, -1);
            height = array.getDimensionPixelSize(5, -1);
            margin = array.getDimensionPixelSize(6, -1);
            animatorResId = array.getResourceId(0, R.animator.dot_indicator_scale_with_alpha);
            reverseAnimatorResId = array.getResourceId(1, 0);
            drawableResId = array.getResourceId(2, R.drawable.dot_indicator_circle_foreground);
            // The unselected drawable defaults to the selected one, so both states look alike
            // unless a separate drawable is given.
            unselectedDrawableResId = array.getResourceId(3, drawableResId);
            orientation = array.getInt(7, -1);
            gravity = array.getInt(4, -1);
            array.recycle();
        }
        // Converts 5 dp to pixels, rounded to the nearest pixel. At density 1.5 this is 7.5, plus
        // 0.5, giving 8.
        int defaultSize = (int) (TypedValue.applyDimension(1, 5.0f, getResources().getDisplayMetrics()) + 0.5f);
        this.dotWidth = width < 0 ? defaultSize : width;
        this.dotHeight = height < 0 ? defaultSize : height;
        this.dotMargin = margin < 0 ? defaultSize : margin;
        // Each role gets its own loaded instance, so setting duration 0 on the instant copies does
        // not change the normal ones.
        this.animator = AnimatorInflater.loadAnimator(getContext(), animatorResId);
        this.instantAnimator = AnimatorInflater.loadAnimator(getContext(), animatorResId);
        this.instantAnimator.setDuration(0);
        // Without a reverse animator, the forward one is played backwards.
        if (reverseAnimatorResId == 0) {
            this.reverseAnimator = AnimatorInflater.loadAnimator(getContext(), animatorResId);
            this.reverseAnimator.setInterpolator(new ReverseInterpolator());
        } else {
            this.reverseAnimator = AnimatorInflater.loadAnimator(getContext(), reverseAnimatorResId);
        }
        if (reverseAnimatorResId == 0) {
            this.instantReverseAnimator = AnimatorInflater.loadAnimator(getContext(), animatorResId);
            this.instantReverseAnimator.setInterpolator(new ReverseInterpolator());
        } else {
            this.instantReverseAnimator = AnimatorInflater.loadAnimator(getContext(), reverseAnimatorResId);
        }
        this.instantReverseAnimator.setDuration(0);
        // A resource id of 0 makes selectedDrawable fall back to the default circle and makes
        // unselectedDrawable fall back to the selected drawable's id.
        this.selectedDrawable = drawableResId != 0 ? drawableResId : R.drawable.dot_indicator_circle_foreground;
        this.unselectedDrawable = unselectedDrawableResId != 0 ? unselectedDrawableResId : drawableResId;
        // Only 1 gives a vertical layout; -1 or any other value gives horizontal. A negative
        // gravity, such as the -1 from a missing attribute, becomes 17.
        setOrientation(orientation != 1 ? 0 : 1);
        setGravity(gravity >= 0 ? gravity : 17);
    }
}
