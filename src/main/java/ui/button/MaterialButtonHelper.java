/*
 * Builds a MaterialButton's background from stacked shape drawables and keeps them in step with
 * shape, inset and stroke settings. updateBackground creates a main shape tinted with
 * backgroundTint, a transparent under-layer whose stroke can take the surface colour, and a ripple
 * mask, then installs them on the button. getMaterialDrawable and getMaskLayer find those layers
 * again by index inside layerDrawable. setShapeAppearance, setInsets and updateMaterialColors
 * either rebuild the stack or edit the found layers in place; the in-place edits do nothing before
 * the first updateBackground, because the getters return null while layerDrawable is null.
 */
package ui.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.google.android.gms.internal.ads.u_2;
import com.google.android.material.button.MaterialButton;

import drawables.DrawableCompat;

import jalrevik.reel.tape.recorder.R;

import ripple.RippleDrawableCompat;
import ripple.RippleUtils;

import shape.MaterialShapeDrawable;
import shape.ShapeAppearanceModel;
import shape.Shapeable;

import views.ViewCompat;

/**
 * Builds and updates the background layers of a {@link MaterialButton}.
 */
public final class MaterialButtonHelper {
    public final MaterialButton button;

    public ColorStateList strokeColor;
    public int cornerRadius;
    public PorterDuff.Mode tintMode;
    public ColorStateList backgroundTint;
    public ColorStateList rippleColor;
    public LayerDrawable layerDrawable;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    public int unusedInset;
    public boolean isShapeSet;
    /**
     * When true, setShapeAppearance and setInsets do not rebuild the background, though setInsets
     * still shifts the padding.
     */
    public boolean skipBackground = false;
    public boolean isLoaded = false;
    public boolean isStrokeEnabled = true;
    /**
     * Selects colorSurface for the under-layer's stroke instead of the transparent value 0.
     */
    public boolean useSurfaceColor = false;

    public Drawable rippleMask;
    public int backgroundAlpha;
    public ShapeAppearanceModel shapeAppearance;

    public static final boolean supportsRipple = true;
    /**
     * True on API 22 and lower, where setShapeAppearance rebuilds the background instead of
     * editing its layers.
     */
    public static final boolean isLegacyApi = Build.VERSION.SDK_INT <= 22;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * On the ripple path layerDrawable is the RippleDrawable, whose two layers are the inset
     * content and the mask, so index 1 is picked; a three-layer stack gives index 2. Fewer than
     * two layers, or no stack at all, gives null.
     */
    public final Shapeable getMaskLayer() {
        return (Shapeable)
                (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1
                        ? (layerDrawable.getNumberOfLayers() > 2
                        ? layerDrawable.getDrawable(2)
                        : layerDrawable.getDrawable(1))
                        : null);
    }

    // Layer 0 is the surface-colour stroke shape, layer 1 the main shape.
    public final MaterialShapeDrawable getMaterialDrawable(boolean forceCast) {
        // Unwraps ripple layer 0, an InsetDrawable, to its inner two-layer stack, then picks index
        // 1 for false and index 0 for true.
        return layerDrawable != null && layerDrawable.getNumberOfLayers() > 0
                ? (MaterialShapeDrawable)
                ((LayerDrawable)
                        (supportsRipple
                                ? (LayerDrawable) ((InsetDrawable) layerDrawable.getDrawable(0)).getDrawable()
                                : layerDrawable))
                        .getDrawable(!forceCast ? 1 : 0)
                : null;
    }

    public final void setShapeAppearance(ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        // Rebuilding installs a new background, which can change the button's padding, so the four
        // padding values are saved first and restored afterwards.
        if (isLegacyApi && !skipBackground) {
            int originalPaddingStart = ViewCompat.Padding.getPaddingStart(button);
            int originalPaddingTop = button.getPaddingTop();
            int originalPaddingEnd = ViewCompat.Padding.getPaddingEnd(button);
            int originalPaddingBottom = button.getPaddingBottom();

            updateBackground();

            ViewCompat.Padding.setPaddingRelative(button, originalPaddingStart, originalPaddingTop, originalPaddingEnd, originalPaddingBottom);
        } else {
            // Otherwise the new model goes into both shape layers and the mask, so the outline and
            // the ripple bounds stay matched.
            if (getMaterialDrawable(false) != null) {
                getMaterialDrawable(false).setShapeAppearanceModel(shapeAppearance);
            }

            if (getMaterialDrawable(true) != null) {
                getMaterialDrawable(true).setShapeAppearanceModel(shapeAppearance);
            }

            if (getMaskLayer() != null) {
                getMaskLayer().setShapeAppearanceModel(shapeAppearance);
            }

        }
    }

    public final void setInsets(int top, int bottom) {
        int paddingStart = ViewCompat.Padding.getPaddingStart(button);
        int paddingTop = button.getPaddingTop();
        int paddingEnd = ViewCompat.Padding.getPaddingEnd(button);
        int paddingBottom = button.getPaddingBottom();
        // The old insets are read before the fields are overwritten, because the padding shift
        // needs the difference. For example, padding top 10, old insetTop 4 and new top 6 give
        // padding top 12; start and end padding are restored unchanged.
        int previousTop = insetTop;
        int previousBottom = insetBottom;
        insetBottom = bottom;
        insetTop = top;
        if (!skipBackground) {
            updateBackground();
        }

        ViewCompat.Padding.setPaddingRelative(button, paddingStart, paddingTop + top - previousTop, paddingEnd, paddingBottom + bottom - previousBottom);
    }

    public final void updateBackground() {
        {
            // The main shape carries the background tint, the optional tint mode and an elevation
            // overlay set up from the button's context.
            MaterialShapeDrawable mtlShape = new MaterialShapeDrawable(shapeAppearance);
            mtlShape.initializeElevationOverlay(button.getContext());
            DrawableCompat.Tint.setTintList(mtlShape, backgroundTint);
            if (tintMode != null) {
                DrawableCompat.Tint.setTintMode(mtlShape, tintMode);
            }

            float radius = (float) cornerRadius;
            // The stroke width comes from cornerRadius here, and the under-layer below gets the
            // same value.
            mtlShape.state.strokeWidth = radius;
            mtlShape.invalidateSelf();
            MaterialShapeDrawable.State state = mtlShape.state;
            // onStateChange runs only when the stroke colour reference changes, and it makes the
            // drawable resolve colours for its current state.
            if (state.strokeColor != strokeColor) {
                state.strokeColor = strokeColor;
                mtlShape.onStateChange(mtlShape.getState());
            }

            MaterialShapeDrawable solid = new MaterialShapeDrawable(shapeAppearance);
            // A tint of 0 leaves the under-layer's fill transparent, so only its stroke can show.
            solid.setTint(0);
            radius = (float) cornerRadius;
            int colour = useSurfaceColor ? u_2.i(this.button, R.attr.colorSurface) : 0;
            solid.state.strokeWidth = radius;
            solid.invalidateSelf();
            ColorStateList solidStroke = ColorStateList.valueOf(colour);
            MaterialShapeDrawable.State solidState = solid.state;
            if (solidState.strokeColor != solidStroke) {
                solidState.strokeColor = solidStroke;
                solid.onStateChange(solid.getState());
            }
            Drawable background;

            if (supportsRipple) {
                // The mask is tinted -1, a colour int with every bit set (opaque white), so the
                // ripple is clipped to the whole shape.
                DrawableCompat.Tint.setTint(rippleMask = new MaterialShapeDrawable(shapeAppearance), -1);
                // The ripple wraps an InsetDrawable around LayerDrawable{solid, mtlShape} and adds
                // the mask; this is the nesting that the two getters unwrap.
                RippleDrawable ripple = new RippleDrawable(RippleUtils.sanitizeRippleColor(rippleColor), new InsetDrawable(new LayerDrawable(new Drawable[]{solid, mtlShape}), insetLeft, insetTop, insetRight, insetBottom), rippleMask);
                background = ripple;
                layerDrawable = ripple;

            } else {
                DrawableCompat.Tint.setTintList(rippleMask = new RippleDrawableCompat(new RippleDrawableCompat.State(new MaterialShapeDrawable(shapeAppearance))), RippleUtils.sanitizeRippleColor(rippleColor));
                // Without the platform ripple, all three layers sit in one stack with the ripple
                // on top, and the inset wraps the whole stack.
                layerDrawable = new LayerDrawable(new Drawable[]{solid, mtlShape, rippleMask});
                background = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);
            }

            button.setInternalBackground(background);

            // layerDrawable was assigned above, so this lookup finds the newly built main shape.
            MaterialShapeDrawable materialDrawable = getMaterialDrawable(false);
            if (materialDrawable != null) {
                // The main shape's elevation comes from backgroundAlpha, and its state is synced
                // with the button's drawable state so it shows the right colours at once.
                materialDrawable.setElevation(backgroundAlpha);
                materialDrawable.setState(button.getDrawableState());
            }
        }
    }

    /**
     * Reapplies the stroke width and colours to the existing layers without rebuilding them; the
     * under-layer is updated only when the main shape exists.
     */
    public final void updateMaterialColors() {
        MaterialShapeDrawable mtlShape = this.getMaterialDrawable(false);
        MaterialShapeDrawable mtlShapeSolid = this.getMaterialDrawable(true);
        if (mtlShape != null) {
            float radius = (float) this.cornerRadius;
            mtlShape.state.strokeWidth = radius;
            mtlShape.invalidateSelf();
            MaterialShapeDrawable.State state = mtlShape.state;
            if (state.strokeColor != this.strokeColor) {
                state.strokeColor = this.strokeColor;
                mtlShape.onStateChange(mtlShape.getState());
            }
            if (mtlShapeSolid != null) {
                radius = (float) this.cornerRadius;
                int colour = this.useSurfaceColor ? u_2.i(this.button, R.attr.colorSurface) : 0;
                mtlShapeSolid.state.strokeWidth = radius;
                mtlShapeSolid.invalidateSelf();
                ColorStateList solidStroke = ColorStateList.valueOf(colour);
                MaterialShapeDrawable.State solidState = mtlShapeSolid.state;
                if (solidState.strokeColor != solidStroke) {
                    solidState.strokeColor = solidStroke;
                    mtlShapeSolid.onStateChange(mtlShapeSolid.getState());
                }
            }
        }
    }
}
