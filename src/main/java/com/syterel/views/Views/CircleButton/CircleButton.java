package com.syterel.views.Views.CircleButton;

import android.content.Context;
import android.util.AttributeSet;

import com.syterel.views.Views.CustomImageButton;

/**
 * A round floating button; dispose drops its drawable and listener when the screen goes.
 */
public class CircleButton extends CustomImageButton {

    public CircleButton(Context context) {
        super(context);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void dispose() {
        setOnClickListener(null);
        setImageDrawable(null);
    }
}
