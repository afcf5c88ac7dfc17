/*
 * Turns player commands into MediaPlayerService intents. Each method resolves the weakly held
 * context, builds an explicit intent to serviceClass, prefixes the action name, adds the matching
 * extras and hands the intent to dispatchIntent. Nothing is sent when the resolved context is
 * null.
 */
package app.player;

import android.content.Context;
import android.content.Intent;

import common.Preconditions;
import model.Track;

public class ServiceCommander extends BaseServiceCommander {
    public ServiceCommander(Context context) {
        super(context);
    }

    @Override
    public final void sendAction(String action) {
        Context context = (Context) Preconditions.unwrap(contextRef);
        if (context != null) {
            Intent serviceIntent = new Intent(context, serviceClass);
            setIntentAction(serviceIntent, action);
            dispatchIntent(context, serviceIntent);
        }
    }

    /**
     * Marks the pause with KEY_DO_NOT_NOTIFY set to true, unlike a PAUSE sent through sendAction,
     * which carries no extras.
     */
    public void pause(String reason) {
        Context context = (Context) Preconditions.unwrap(contextRef);
        if (context != null) {
            Intent serviceIntent = new Intent(context, serviceClass);
            serviceIntent.putExtra("KEY_DO_NOT_NOTIFY", true);
            setIntentAction(serviceIntent, "PAUSE");
            dispatchIntent(context, serviceIntent);
        }
    }

    public final void setContinuous(boolean continuous) {
        Context context = (Context) Preconditions.unwrap(contextRef);
        if (context != null) {
            Intent serviceIntent = new Intent(context, serviceClass);
            setIntentAction(serviceIntent, "SET_CONTINUOUS");
            serviceIntent.putExtra("KEY_CONTINUOUS", continuous);
            dispatchIntent(context, serviceIntent);
        }
    }

    public final void seekTo(int milliseconds) {
        Context context = (Context) Preconditions.unwrap(contextRef);
        if (context != null) {
            Intent serviceIntent = new Intent(context, serviceClass);
            setIntentAction(serviceIntent, "SEEK_TO");
            // The position travels as an int extra in milliseconds, so the service must read it
            // with an int getter; a mismatched getter returns its default.
            serviceIntent.putExtra("KEY_TRACK_POSITION", milliseconds);
            dispatchIntent(context, serviceIntent);
        }
    }

    public final void setShuffle(boolean shuffle) {
        Context context = (Context) Preconditions.unwrap(contextRef);
        if (context != null) {
            Intent serviceIntent = new Intent(context, serviceClass);
            setIntentAction(serviceIntent, "SET_SHUFFLE");
            serviceIntent.putExtra("KEY_SHUFFLE", shuffle);
            dispatchIntent(context, serviceIntent);
        }
    }

    /**
     * order is put as an int and id as a long under separate keys, so both typed getters on the
     * service side must match.
     */
    public final void chooseTrack(int order, long id) {
        Context context = (Context) Preconditions.unwrap(contextRef);
        if (context != null) {
            Intent serviceIntent = new Intent(context, serviceClass);
            setIntentAction(serviceIntent, "CHOOSE_TRACK");
            serviceIntent.putExtra("KEY_TRACK_ORDER_ID", order);
            serviceIntent.putExtra("KEY_TRACK_MUSIC_ID", id);
            dispatchIntent(context, serviceIntent);
        }
    }

    public final void setVolume(float volume) {
        Context context = (Context) Preconditions.unwrap(contextRef);
        if (context != null) {
            Intent serviceIntent = new Intent(context, serviceClass);
            setIntentAction(serviceIntent, "SET_VOLUME");
            // The volume value is passed through unchanged; no range is enforced here.
            serviceIntent.putExtra("KEY_VOLUME", volume);
            dispatchIntent(context, serviceIntent);
        }
    }

    public final void setMuted(boolean mute) {
        Context context = (Context) Preconditions.unwrap(contextRef);
        if (context != null) {
            Intent serviceIntent = new Intent(context, serviceClass);
            setIntentAction(serviceIntent, "SET_VOLUME_MUTE");
            // Sent as its own action, carrying only the mute flag and no volume.
            serviceIntent.putExtra("KEY_VOLUME_MUTE", mute);
            dispatchIntent(context, serviceIntent);
        }
    }

    @Override
    public final void selectTrack(Track track) {
        // Selection uses the track's position as the order and its musicId as the id; the track
        // must be non-null.
        chooseTrack(track.position, track.musicId);
    }
}
