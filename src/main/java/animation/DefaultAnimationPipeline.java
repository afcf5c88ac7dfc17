package animation;

import com.google.android.gms.internal.ads.oa0;

import states.StateSet;

/**
 * A pipeline that holds the deck's current motion state (play, stop, wind forward, rewind), which
 * the renderer reads to pick the reels' speed, and the options it hands its layers.
 */
public class DefaultAnimationPipeline implements AnimationPipeline {
    public final StateSet states = new StateSet();
    public oa0 options = new oa0();

    @Override
    public void onFrame() {
    }
}
