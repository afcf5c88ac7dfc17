/*
 * Shared base for the overlay renderers: bindItems stores the options, layout, model, motion
 * state, tape data and the oa0 value in public fields that subclasses read while drawing and
 * hit-testing, and copies the layout's scale. The lifecycle hooks do nothing here and createBadge
 * reports no target, so subclasses override only what they need and must supply drawOverlay.
 */
package render.reel;

import android.content.Context;

import androidx.annotation.NonNull;

import app.model.HighlightTarget;
import app.model.TapeDataSource;
import app.overlay.OverlayRenderer;
import app.overlay2.OverlayGroup;
import app.overlay2.PageLayout;

import com.google.android.gms.internal.ads.oa0;

import recorder.LayoutOptions;
import recorder.RecorderInfo;

import motion.ReelMotion;


public abstract class BaseRenderer implements OverlayRenderer {

    public final Context context;

    public OverlayGroup model;

    public LayoutOptions config;

    public PageLayout layoutInfo;

    public TapeDataSource tapeParams;

    public ReelMotion state;

    /**
     * Stays 1.0 until bindItems replaces it with the bound layout's scale.
     */
    public double scale = 1.0;

    public oa0 context2;


    public BaseRenderer(Context context){
        this.context = context;
    }


    @Override
    public void bindItems(@NonNull RecorderInfo recorder, @NonNull LayoutOptions options, @NonNull PageLayout info, @NonNull OverlayGroup model, @NonNull ReelMotion state, @NonNull TapeDataSource params, @NonNull oa0 ctx){
        this.config = options;
        this.layoutInfo = info;
        this.model = model;
        this.state = state;
        this.tapeParams = params;
        this.scale = info.scale;
        this.context2 = ctx;
    }

    @Override
    public void onReset(){
        // noop
    }


    /**
     * Declared final, so no subclass can add work on attach.
     */
    @Override
    public final void onAttach(){
        // noop
    }

    @Override
    public void onDetach(){
        // noop
    }


    @Override
    public void dispose(){
        // noop
    }


    @Override
    public HighlightTarget createBadge(int x, int y){
        return HighlightTarget.None;
    }

}
