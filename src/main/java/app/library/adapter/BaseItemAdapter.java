/*
 * Shared base for the library item adapters, whose items must be Activatable. The constructor
 * resolves an indent and the theme's radio off/on drawables once. bindSelectionState uses them for
 * each row: the "<viewMode>SelectionMode" preference decides whether the overlay button or the
 * selection icon shows and how the views are padded. applySelectionIcon picks the radio drawable
 * from item.isActive().
 */
package app.library.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.h_2;
import com.syterel.views.Views.CustomImageButton;

import java.util.List;

import adapters.BaseArrayAdapter;

import logging.ErrorLogger;

import player.api.Activatable;

import jalrevik.reel.tape.recorder.R;

import settings.AppSettings;

public class BaseItemAdapter<T extends Activatable> extends BaseArrayAdapter<T> {
    /**
     * Left padding for the art view in selection mode: 16 times the display density, for example
     * 48 px at density 3.0. It stays 0 if the constructor lookup throws.
     */
    public int indentPx = 0;
    public Drawable radioOffIcon;
    public Drawable radioOnIcon;

    public BaseItemAdapter(Context ctx, List items) {
        super(ctx, items);
        // A failure here is logged and construction still completes, leaving the indent at 0 or
        // the icons unset.
        try {
            float density = getContext().getResources().getDisplayMetrics().density;
            indentPx = (int) (16 * density);

            // Order matters: index 0 is read as the off icon and index 1 as the on icon.
            int[] attrs = new int[] {R.attr.attrRadioButtonOff, R.attr.attrRadioButtonOn};
            TypedArray arr = getContext().getTheme().obtainStyledAttributes(attrs);
            radioOffIcon = arr.getDrawable(0);
            radioOnIcon = arr.getDrawable(1);
            arr.recycle();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public final void bindSelectionState(String viewMode, Activatable item, CustomImageButton overlay, ImageView selectIcon, ImageView artView) {
        // For example, viewMode "albums" reads the key "albumsSelectionMode"; a missing key counts
        // as false.
        boolean selectionMode = AppSettings.prefs.getBoolean(viewMode + "SelectionMode", false);
        // The overlay and the selection icon are shown in turn: selection mode hides the overlay
        // and shows the icon.
        overlay.setVisibility(selectionMode ? View.GONE : View.VISIBLE);

        // Layouts without a selection icon pass null; only the overlay and the art padding change
        // then.
        if (selectIcon != null) {
            selectIcon.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
            if (selectionMode) {
                applySelectionIcon(item, selectIcon);
            }
            // Leave room at the right edge while the selection icon is shown.
            ViewParent parent = selectIcon.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                // All four sides are set, so any padding the parent had from its layout is
                // replaced, and the right padding goes back to 0 when selection mode is off.
                group.setPadding(0, 0, selectionMode ? h_2.q(getContext(), 12) : 0, 0);
            }
        }

        int viewType = AppSettings.getTileMode(viewMode, 2);
        // Only tiles in selection mode get the indentPx left padding; list rows and normal mode
        // reset it to 0.
        artView.setPadding(selectionMode && (viewType == 2) ? indentPx : 0, 0, 0, 0);
    }

    /**
     * Views that are not ImageViews are ignored, and an exception from isActive() is logged
     * instead of thrown.
     */
    public final void applySelectionIcon(Activatable item, View view) {
        try {
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                imageView.setImageDrawable(item.isActive() ? radioOnIcon : radioOffIcon);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
