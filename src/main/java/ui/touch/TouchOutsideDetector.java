/*
 * Decides whether a touch landed away from a set of views. attach resolves targetViewId and
 * viewIds once, so both must be set before it is called, and it keeps the views only through weak
 * references. isOutsideTouch then checks the raw touch point against each live view's padded
 * on-screen rectangle.
 */
package ui.touch;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.ads.h_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import gesture.TouchOutsideListener;

import common.Preconditions;

public final class TouchOutsideDetector {

    public final ArrayList<Integer> viewIds = new ArrayList<>();

    public final ArrayList<WeakReference<View>> views = new ArrayList<>();


    public int targetViewId;

    public boolean attached = false;

    public TouchOutsideListener listener;


    /**
     * The listener is notified on every call, before the result is known and whatever it turns out
     * to be. The point counts as inside once any live view's rectangle, grown on each side by
     * h_2.q(context, 16), contains it, and the remaining views are then skipped. With no live
     * views the result is true.
     */
    public final boolean isOutsideTouch(MotionEvent event){
        if(this.listener != null){
            listener.onTouchOutside();
        }
        boolean outside = true;
        for(WeakReference<View> ref : views){
            View v = (View) Preconditions.unwrap(ref);
            if(v != null){
                if(outside){
                    Rect rect = new Rect();
                    v.getGlobalVisibleRect(rect);
                    int threshold = h_2.q(v.getContext(), 16);
                    rect.set(rect.left - threshold, rect.top - threshold, rect.right + threshold, rect.bottom + threshold);
                    outside = !rect.contains((int)event.getRawX(), (int)event.getRawY());
                }
            }
        }
        return outside;
    }


    public final void attach(ViewGroup rootView){
        if(!attached){
            // The target view is used as the listener, so it must implement TouchOutsideListener.
            // Ids with no matching view are skipped, and once attached, later calls do nothing.
            this.listener = rootView.findViewById(targetViewId);
            for(Integer id : viewIds){
                View v = rootView.findViewById(id);
                if(v != null){
                    views.add(new WeakReference<>(v));
                }
            }
            this.attached = true;
        }
    }

}
