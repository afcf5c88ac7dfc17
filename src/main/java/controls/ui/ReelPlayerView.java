/*
 * Extends the playback view contract with setters for adapter status, recorder info and reel
 * layout options.
 */
package controls.ui;

import app.playback.PlaybackView;
import recorder.LayoutOptions;
import recorder.NabAdapterInfo;
import recorder.RecorderInfo;

public interface ReelPlayerView extends PlaybackView {
    void setStatus(NabAdapterInfo status);
    void setRecorderInfo(RecorderInfo recorderSettings);
    void setReelInfo(LayoutOptions reelSlot);
}
