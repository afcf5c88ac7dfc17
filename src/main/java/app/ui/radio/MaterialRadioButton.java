/*
 * Radio button that wraps its context with a theme overlay, then reads its styled attributes from
 * that themed context. Attribute 0, when present, sets an explicit button tint. Attribute 1 sets
 * useMaterialThemeColors, and on attach a four-state tint built from theme colors is applied only
 * if no tint was set. The tint list is built lazily and cached in materialTintList.
 */
package app.ui.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.gms.internal.ads.CommonUtils;

import ui.theme.AppHelpers;

import compat.CompoundButtonTint;

import overlay.ThemeOverlay;

import resources.ColorResources;

import theming.ThemeAttributes;

import jalrevik.reel.tape.recorder.R;

public final class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * Must stay in the same order as the colors array below. A ColorStateList uses the first set
     * that matches, and a negative id means "state not set".
     */
    public static final int[][] STATE_SETS = {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked},
    };

    /**
     * Built on first use and then reused, so later theme changes are not picked up.
     */
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet set) {
        // The overlay is applied before super, so getContext() below returns the themed context.
        super(ThemeOverlay.wrap(context, set, R.attr.radioButtonStyle,
                        R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
                set);

        Context themedContext = getContext();
        TypedArray attributes =
                ThemeAttributes.obtainStyledAttributes(
                        themedContext,
                        set,
                        AppHelpers.radioButtonAttrs,
                        R.attr.radioButtonStyle,
                        R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

        // Indices 0 and 1 are positions in AppHelpers.radioButtonAttrs.
        if (attributes.hasValue(0)) {
            CompoundButtonTint.Impl.setButtonTintList(this, ColorResources.getColorStateList(themedContext, attributes, 0));
        }

        // Defaults to false, so theme-derived colors are used only when the attribute asks for
        // them.
        useMaterialThemeColors = attributes.getBoolean(1, false);

        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialTintList == null) {
            int colorControlActivated = CommonUtils.resolveColor(this, R.attr.colorControlActivated);
            int colorOnSurface = CommonUtils.resolveColor(this, R.attr.colorOnSurface);
            int colorSurface = CommonUtils.resolveColor(this, R.attr.colorSurface);

            int[] colors = new int[STATE_SETS.length];
            // The enabled-checked state uses colorControlActivated at full strength. The
            // enabled-unchecked state uses colorOnSurface at 0.54, and both disabled states use it
            // at 0.38, each combined with colorSurface.
            colors[0] = CommonUtils.layer(1f, colorSurface, colorControlActivated);
            colors[1] = CommonUtils.layer(0.54f, colorSurface, colorOnSurface);
            colors[2] = CommonUtils.layer(0.38f, colorSurface, colorOnSurface);
            colors[3] = CommonUtils.layer(0.38f, colorSurface, colorOnSurface);

            materialTintList = new ColorStateList(STATE_SETS, colors);
        }
        return materialTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Checking for an existing tint lets an explicit tint from attribute 0 win over the theme
        // colors.
        if (useMaterialThemeColors && CompoundButtonTint.Impl.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Passing false clears the button tint entirely; it does not restore a tint set earlier.
     */
    public void setUseMaterialThemeColors(boolean enabled) {
        useMaterialThemeColors = enabled;
        CompoundButtonTint.Impl.setButtonTintList(
                this, enabled ? getMaterialThemeColorsTintList() : null);
    }
}
