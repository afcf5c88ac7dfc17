/*
 * Frame layout that can swallow all touches: while touchBlocked is set, dispatchTouchEvent reports
 * the event as handled without passing it to children.
 */
package ui.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import contracts.Freezable;

public class TouchBlockingLayout extends FrameLayout implements Freezable {

    public boolean touchBlocked;

    public TouchBlockingLayout(@NonNull Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
    }


    @Override
    public final void freeze(){
        throw null;
    }

    @Override
    public final void unfreeze(){
        throw null;
    }


    @Override
    public final boolean  dispatchTouchEvent(MotionEvent event){
        // The short-circuit skips super entirely, so no child sees the event while touches are
        // blocked. Otherwise the normal dispatch result is returned.
        return touchBlocked || super.dispatchTouchEvent(event);
    }

}
