/*
 * Layout that watches touches passing through it for vertical swipes without taking ordinary
 * touches away from its children. On ACTION_DOWN it records a start point only if the
 * TouchOutsideDetector counts the touch as outside its configured views. On ACTION_UP or
 * ACTION_CANCEL it measures the displacement: a long enough downward swipe opens the notification
 * panel, and a shorter upward one notifies the static swipeListeners. In both cases it returns
 * true to intercept the event. The target and ignored view ids come from XML attributes, and the
 * ExpandStatusBar preference is read once and cached in AppSettings.
 */
package com.syterel.layouts.Layouts;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;

import app.base.ImmersiveActivity;
import app.common.PermissionAction;
import com.google.android.gms.internal.ads.h_2;
import logging.ErrorLogger;
import ui.touch.TouchBlockingLayout;
import ui.touch.TouchOutsideDetector;

import java.util.ArrayList;

import settings.AppSettings;

public class GestureDetectionFrameLayout extends TouchBlockingLayout {

    /**
     * Non-null only between a qualifying ACTION_DOWN and the following ACTION_UP or ACTION_CANCEL.
     */
    public PointF touchStart;
    public TouchOutsideDetector gestureConfig;
    /**
     * Converts the dp thresholds below to pixels: with density 2.0 a downward swipe must exceed
     * 100 px and an upward one must go past -50 px.
     */
    public float density;

    /**
     * Static, so listeners added here receive swipes from every instance of this layout.
     */
    public static final SwipeListeners
            swipeListeners = new SwipeListeners();


    public GestureDetectionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            gestureConfig = new TouchOutsideDetector();
            density = getContext().getResources().getDisplayMetrics().density;
            TypedArray trueArr = getContext().obtainStyledAttributes(
                    attrs, h_2.s, 0, 0);
            try {
                // Styleable index 2 holds the target view; indexes 0 and 1 are optional extra view
                // ids, and the default of -1 marks an absent attribute, which is skipped.
                gestureConfig.targetViewId = trueArr.getResourceId(2, -1);
                int firstIgnoredId = trueArr.getResourceId(0, -1);
                if (firstIgnoredId != -1) {
                    gestureConfig.viewIds.add(Integer.valueOf(firstIgnoredId));
                }
                int secondIgnoredId = trueArr.getResourceId(1, -1);
                if (secondIgnoredId != -1) {
                    gestureConfig.viewIds.add(Integer.valueOf(secondIgnoredId));
                }
            } finally {
                // Recycled in finally so the TypedArray is returned even when a lookup throws.
                trueArr.recycle();
            }
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }

    public final void expandStatusBar() {
        try {
            Activity activity = h_2.n(getContext());
            // In fullscreen or immersive mode the window is forced out of fullscreen before the
            // panel opens, and an ImmersiveActivity is marked pending with the time of the change.
            if ((AppSettings.isFullScreen() || AppSettings.isImmersiveMode()) && activity != null) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                if (activity instanceof ImmersiveActivity) {
                    ImmersiveActivity immerseActivity = (ImmersiveActivity) activity;
                    immerseActivity.flagsPending = true;
                    immerseActivity.lastFlagTime = System.currentTimeMillis();
                }
            }
            // StatusBarManager.expandNotificationsPanel is reached by reflection because it is not
            // in the public SDK; any missing class, method or denied call is caught and logged.
            Object statusBarService = getContext().getSystemService("statusbar");
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
            statusBarManager.getMethod("expandNotificationsPanel").invoke(statusBarService);
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // Read lazily on the first touch and cached, defaulting to enabled.
            if (!AppSettings.expandStatusBarLoaded) {
                AppSettings.expandStatusBar = AppSettings.prefs.getBoolean("ExpandStatusBar", true);
                AppSettings.expandStatusBarLoaded = true;
            }
            if (AppSettings.expandStatusBar) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The detector is attached to this layout before each check.
                        gestureConfig.attach(this);
                        if (gestureConfig.isOutsideTouch(event)) {
                            touchStart = new PointF(event.getX(), event.getY());
                        } else
                            touchStart = null; break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        if (touchStart != null) {
                            float diffX = event.getX() - touchStart.x;
                            float diffY = event.getY() - touchStart.y;
                            // Positive only when the movement is more vertical than horizontal:
                            // with diffX 40 and diffY 120, the delta is 80, and at density 2.0 the
                            // 120 px passes the 100 px threshold, so the panel expands.
                            float verticalDelta = Math.abs(diffY) - Math.abs(diffX);
                            // A vertical swipe down expands the notification panel, a swipe up notifies the listeners
                            if (verticalDelta > 0) {
                                if (diffY > (density * 50)) {
                                    expandStatusBar();
                                    touchStart = null;
                                    return true;
                                } else if ((density * -25) > diffY) {
                                    // The listener list is inherited from PermissionAction as an
                                    // Object and cast to the element type here.
                                    Object listeners = swipeListeners.listeners;
                                    if (listeners != null) {
                                        for (SwipeListener listener : (ArrayList<SwipeListener>) listeners)
                                            listener.onSwipe();
                                    }
                                    touchStart = null;
                                    return true;
                                }
                            }
                        }
                        // Any swipe that crossed neither threshold just forgets the start point.
                        touchStart = null;
                    } break;
                }
            }
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
        // Touches that were not taken above, including those where an exception was logged, go
        // through the normal interception logic.
        return super.onInterceptTouchEvent(event);
    }

    public final static class SwipeListeners extends PermissionAction { }
    public interface SwipeListener {
        void onSwipe();
    }
}
