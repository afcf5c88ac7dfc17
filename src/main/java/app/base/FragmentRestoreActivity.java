/*
 * Activity base that discards the fragment state saved under the support library key before the
 * parent onCreate runs. On a restore, it then passes every fragment the manager lists to
 * transaction.i and finishes with transaction.d(true). On each resume it asks a PlayerCommands
 * instance, when one is available, to send the audio focus request action. Failures are logged and
 * swallowed.
 */
package app.base;

import android.os.Bundle;

import androidx.fragment.app.a_2;
import androidx.fragment.app.c0_2;
import androidx.fragment.app.o_2;

import com.google.android.gms.internal.ads.h_2;

import java.util.List;

import logging.ErrorLogger;
import app.player.PlayerCommands;

/**
 * Fragment restore logic
 */
public abstract class FragmentRestoreActivity extends ContentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {

            if (savedInstanceState != null) {
                // The key is removed before super.onCreate, so the parent never sees that saved
                // fragment state; the rest of the bundle is passed on unchanged.
                savedInstanceState.remove("android:support:fragments");
            }

            super.onCreate(savedInstanceState);

            if (savedInstanceState != null) {
                try {
                    c0_2 manager = getSupportFragmentManager();
                    a_2 transaction = new a_2(manager);
                    for (o_2 fragment : (List<o_2>) manager.c.h()) {
                        transaction.i(fragment);
                    }
                    transaction.d(true);

                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
        }
        catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            PlayerCommands commands = h_2.m(PlayerCommands.class);
            if (commands != null) {
                // Skipped when h_2.m gives null, so resume still completes without a player.
                commands.sendAction("REQUEST_AUDIO_FOCUS");
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }
}
