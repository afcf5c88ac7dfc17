/*
 * Renderer that meets the OverlayRenderer contract while doing nothing: it keeps no state, ignores
 * every lifecycle call and draws nothing, so it can fill a place where a renderer is required but
 * no layer should appear.
 */
package render.reel;

import android.graphics.Canvas;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import app.model.HighlightTarget;
import app.media.model.TransportCommand;
import app.overlay.OverlayRenderer;
import app.overlay2.OverlayGroup;
import app.overlay2.PageLayout;

import com.google.android.gms.internal.ads.oa0;

import recorder.LayoutOptions;
import recorder.RecorderInfo;

import motion.ReelMotion;

import app.model.TapeDataSource;

public final class NullRenderer implements OverlayRenderer {

    @Override
    public final void onReset(){
        // noop
    }


    @Override
    public final void onAttach(){
        // noop
    }


    @Override
    public final void bindItems(@NonNull RecorderInfo recorderInfo, @NonNull LayoutOptions options, @NonNull PageLayout info, @NonNull OverlayGroup model, @NonNull ReelMotion state, @NonNull TapeDataSource params, @NonNull oa0 context){
        // noop
    }


    @Override
    public final void drawOverlay(Canvas canvas, @NonNull TransportCommand command, @NonNull PointF speeds){
        // noop
    }


    @Override
    public final void onDetach(){
        // noop
    }


    @Override
    public final void dispose(){
        // noop
    }

    /**
     * Returns null rather than HighlightTarget.None as BaseRenderer does, so callers must handle a
     * null target.
     */
    @Override
    public final HighlightTarget createBadge(int x, int y){
        return null;
    }
}
