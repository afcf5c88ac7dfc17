package androidx.appcompat.widget;

import com.google.android.gms.internal.ads.ja_2;

import app.library.LyricsFragment;
import jalrevik.reel.tape.recorder.R;
import logging.ErrorLogger;

/**
 * A delayed action of the app (the shrinker merged several small Runnables into this class and
 * gave it a library package). Kind 5: the song sheet, still open, hints that the lyrics are a
 * swipe up.
 */
public final class i2_2 implements Runnable {

    public final int kind;
    public final Object target;

    public i2_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        try {
            if (kind == 5 && target instanceof LyricsFragment) {
                LyricsFragment fragment = (LyricsFragment) target;
                if (fragment.isAdded()) {
                    ja_2.y(fragment.requireContext(), fragment.getString(R.string.swipe_up_for_lyrics), 4);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
