package com.syterel.views.Views.NumberPicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's number picker (the sleep timer's choices); the framework picker does the work.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
