package controls.ui;

import app.playback.PlaybackView;
import info.LayoutOptions;
import info.NabAdapterInfo;
import info.RecorderInfo;

/**
 * Playback view that also takes status, recorder and reel layout information.
 */
public interface ReelPlayerView extends PlaybackView {
    void setStatus(NabAdapterInfo status);
    void setRecorderInfo(RecorderInfo recorderSettings);
    void setReelInfo(LayoutOptions reelSlot);
}
