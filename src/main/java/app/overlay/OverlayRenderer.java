/*
 * Contract for a disposable overlay: bindItems hands it the recorder, reel options, page layout,
 * group, motion and data source. drawOverlay paints it onto a canvas, createBadge builds a
 * HighlightTarget for a width and height, and the attach, detach and reset hooks cover its
 * lifecycle.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.google.android.gms.internal.ads.oa0;

import recorder.RecorderInfo;

import recorder.LayoutOptions;

import app.overlay2.PageLayout;

import app.overlay2.OverlayGroup;

import motion.ReelMotion;

import app.model.TapeDataSource;

import app.model.HighlightTarget;

import app.media.model.TransportCommand;

import player.api.Disposable;

public interface OverlayRenderer extends Disposable {

    void bindItems(RecorderInfo recorderInfo, LayoutOptions reelInfo, PageLayout pl,
                   OverlayGroup overlayItem, ReelMotion tapeItem, TapeDataSource recognizedPage,
                   oa0 customData);

    void onAttach();
    void drawOverlay(Canvas canvas, TransportCommand parentAction, PointF pointF);
    HighlightTarget createBadge(int w, int h);
    void onDetach();
    void onReset();

}
