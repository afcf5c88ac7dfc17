/*
 * Gathers unrelated helpers in one class. Instances implement several interfaces, mostly with
 * empty or one-line methods; they also build FrameworkOpenHelper objects from an OpenHelper
 * configuration and parse serialized AES-EAX keys. The static side holds shared fields and
 * utilities: closing and failure helpers that rethrow checked exceptions without declaring them,
 * list-tag disposal, dialog button backgrounds, a capacity formula, and theme and NAB adapter item
 * lists. It also finds the next or previous playable track across the AppSession queue and track
 * list. A soft reference to the ShowcaseActivity and a service command sender complete it.
 */
package ui.theme;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;

import androidx.activity.p;

import recorder.NabAdapterInfo;

import app.playlist3.TrackList;
import app.themepicker.ThemeEntry;

import codec.AlignmentCodec;

import com.google.android.gms.internal.ads.az1;
import com.google.android.gms.internal.ads.b0_2;
import com.google.android.gms.internal.ads.bb0;
import com.google.android.gms.internal.ads.bf;
import com.google.android.gms.internal.ads.bt;
import com.google.android.gms.internal.ads.cg0;
import com.google.android.gms.internal.ads.ei2;
import com.google.android.gms.internal.ads.ew1;
import com.google.android.gms.internal.ads.ff2;
import com.google.android.gms.internal.ads.fw1;
import com.google.android.gms.internal.ads.g90;
import com.google.android.gms.internal.ads.hq;
import com.google.android.gms.internal.ads.hw1;
import com.google.android.gms.internal.ads.j62;
import com.google.android.gms.internal.ads.k51;
import com.google.android.gms.internal.ads.ky1;
import com.google.android.gms.internal.ads.l52;
import com.google.android.gms.internal.ads.lz1;
import com.google.android.gms.internal.ads.m32;
import com.google.android.gms.internal.ads.mk;
import com.google.android.gms.internal.ads.nk0;
import com.google.android.gms.internal.ads.p4_2;
import com.google.android.gms.internal.ads.pz1;
import com.google.android.gms.internal.ads.s0_2;
import com.google.android.gms.internal.ads.u12;
import com.google.android.gms.internal.ads.wj0;
import com.google.android.gms.internal.ads.x0_2;
import com.google.android.gms.internal.ads.y_2;
import com.google.android.gms.internal.ads.ya0;
import com.google.android.gms.internal.ads.zv1;

import database.OpenHelper;

import events.ActionCallback;

import framework.FrameworkOpenHelper;

import java.io.Closeable;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import model.Track;

import playback.PlaybackQueue;

import player.api.Disposable;

import jalrevik.reel.tape.recorder.R;

import results.Outcome;

import session.AppSession;

import settings.AppSettings;

import tokens.NamedToken;

public class AppHelpers implements b0_2, nk0, ActionCallback,
        ky1, k51, ei2, OpenHelper.Factory {

    public AppHelpers() {
    }

    public AppHelpers(int mode) {
    }

    @Override
    public void a() {

    }

    @Override
    public OpenHelper create(OpenHelper.Configuration info) {
        // Passes every configuration field straight through; nothing is validated or defaulted
        // here.
        return new FrameworkOpenHelper(info.context, info.name, info.callback, info.useNoBackupDirectory, info.allowDataLossOnRecovery);
    }

    @Override
    public void c(Object obj, p4_2 callback) {
        ff2 target = (ff2) obj;
    }

    @Override
    public void d(Object obj) {
        ((wj0) obj).m();
    }

    @Override
    public x0_2 e(int i10, int i11) {
        // Ignores both arguments and returns a new object on each call.
        return new y_2();
    }

    @Override
    public void g() {

    }

    @Override
    public void h(s0_2 mediaMetadata) {

    }

    /**
     * Attribute ids in a fixed order, so index 0 is isEnabled and index 1 is type when read from a
     * styled attribute array.
     */
    public static final int[] StyledAttributes = {R.attr.isEnabled, R.attr.type};

    public static final g90 ZERO_SIZE = new g90(0);

    /**
     * Five distinct instances with no state; they differ only in identity.
     */
    public static final AppHelpers INSTANCE = new AppHelpers();
    public static final AppHelpers DEFAULT_INSTANCE = new AppHelpers();
    public static final AppHelpers FACTORY_INSTANCE = new AppHelpers();
    public static final AppHelpers LISTENER_INSTANCE = new AppHelpers();
    public static final AppHelpers CALLBACK_INSTANCE = new AppHelpers();

    public static final bf ADS_DEFAULTS = new bf(5);
    public static final ya0 ADS_PARSER = new ya0(3);
    public static final bb0 ADS_OBSERVER = new bb0(5);

    public static final hq BITMAP_OPTION_FACTORY = new hq(4);

    public static final NamedToken CONDITION_FALSE = new NamedToken(1, "CONDITION_FALSE");

    // Parses a serialized AES-EAX key
    @Override
    public mk i(pz1 serialization) throws GeneralSecurityException {
        // The type URL must match exactly, the bytes are parsed as the key proto and only version
        // 0 passes. The output prefix type is then mapped to a variant, and the built parameters,
        // values from the proto and a field of the serialization form the key.
        az1 registry = hw1.a;
        if (!((lz1) serialization).a.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesEaxProtoSerialization.parseKey");
        }
        try {
            // A proto parse failure (j62) is caught below and rethrown as a
            // GeneralSecurityException; the version and prefix errors already have that type and
            // pass through unchanged.
            u12 protoKey = u12.z(((lz1) serialization).c, l52.c);
            if (protoKey.w() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            bt paramsBuilder = new bt(0);
            paramsBuilder.d(protoKey.B().m());
            paramsBuilder.b(protoKey.A().w());
            paramsBuilder.e();
            m32 prefixType = ((lz1) serialization).e;
            int ordinal = prefixType.ordinal();
            ew1 variant;
            // Ordinal 1 gives ew1.b, 3 gives ew1.d, and both 2 and 4 give ew1.c; 0 and any other
            // ordinal throw.
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        variant = ew1.d;
                    } else {
                        if (ordinal != 4) {
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.a());
                        }
                        variant = ew1.c;
                    }
                } else {
                    variant = ew1.c;
                }
            } else {
                variant = ew1.b;
            }
            paramsBuilder.d = variant;
            fw1 parameters = paramsBuilder.f();
            zv1 keyBuilder = new zv1();
            keyBuilder.a = parameters;
            keyBuilder.b = cg0.c(protoKey.B().g());
            keyBuilder.c = ((lz1) serialization).f;
            return keyBuilder.a();
        } catch (j62 e) {
            throw new GeneralSecurityException("Parsing AesEaxcKey failed");
        }
    }

    public static TrackList cacheStore;
    public static ArrayList pendingItems;
    public static ArrayList historyItems;
    public static ArrayList skippedItems;
    public static ArrayList queuedItems;
    public static ArrayList retainedItems;

    /**
     * The generic cast lets a checked Throwable be thrown from methods that do not declare it; the
     * cast is unchecked, so the original exception reaches the caller as is. The declared return
     * type lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
        throw (T) e;
    }

    /**
     * Closes a {@code closeable}; when {@code cause} is set, a failure while closing is
     * added to it as suppressed instead of being thrown.
     */
    public static final void closeQuietly(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                // A null closeable does nothing. With no cause, a close failure reaches the caller
                // through the outer catch and sneakyThrow.
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable th) {
                    p.b(cause, th);
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns a failure wrapping the given exception.
     */
    public static final Outcome.Failure failure(Throwable exception) {
        return new Outcome.Failure(exception);
    }

    public static void disposeTags(AbsListView list) {
        if (list != null) {
            // Only the views currently attached as children are visited; a tag that is not
            // Disposable is left in place.
            int count = list.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = list.getChildAt(i);
                if (v != null && v.getTag() != null) {
                    if (v.getTag() instanceof Disposable) {
                        ((Disposable) v.getTag()).dispose();
                        // Clearing the tag means a second call does not dispose the same object
                        // again.
                        v.setTag(null);
                    }
                }

            }
        }
    }

    public static void styleDialogButtons(Button positive, Button negative) {
        // If both buttons are visible they get the left and right shapes; if only one is visible
        // it gets the single-button shape; if neither is, the backgrounds are left unchanged. A
        // null button counts as not visible.
        if ((positive != null && negative != null) &&
                (positive.getVisibility() == View.VISIBLE && negative.getVisibility() == View.VISIBLE)) {
            // Both buttons are available
            positive.setBackgroundResource(R.drawable.base_dialog_button_left);
            negative.setBackgroundResource(R.drawable.base_dialog_button_right);
        } else if (positive != null && positive.getVisibility() == View.VISIBLE) {
            positive.setBackgroundResource(R.drawable.base_dialog_button);
        } else if (negative != null && negative.getVisibility() == View.VISIBLE) {
            negative.setBackgroundResource(R.drawable.base_dialog_button);
        }
    }

    /**
     * Values 0 to 2 grow by one (2 gives 3). From 3 up to 2^30 the result is current / 0.75 + 1,
     * truncated, so 12 gives 17. Values from 2^30 up give Integer.MAX_VALUE, and negatives come
     * back unchanged.
     */
    public static final int expandCapacity(int current) {
        if (current >= 0) {
            if (current < 3) current++;
            else if (current < 1073741824) current = (int) ((float) current / 0.75F + 1.0F);
            else current = Integer.MAX_VALUE;
        }
        return current;
    }

    /**
     * Throws the wrapped exception if {@code obj} is a failure.
     */
    public static final void throwIfFailure(Object obj) {
        try {
            // Any object that is not an Outcome.Failure, including null, returns normally; a
            // failure's stored exception is thrown as is, checked or not.
            if (obj instanceof Outcome.Failure)
                throw ((Outcome.Failure) obj).exception;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The map must be non-empty, since iterator().next() throws NoSuchElementException on an empty
     * one. The result is an immutable one-entry map holding the first entry in the map's iteration
     * order.
     */
    public static final Map firstEntryMap(LinkedHashMap linkedHashMap) {
        // single-entry map built from the first entry
        Map.Entry entry = (Map.Entry) linkedHashMap.entrySet().iterator().next();
        Map result = Collections.singletonMap(entry.getKey(), entry.getValue());
        return result;
    }

    // <editor-fold defaultState="collapsed" desc="Theme">
    public static ArrayList createThemeItems() {
        ArrayList f = new ArrayList();

        // Each value from AlignmentCodec.values(5) becomes a theme entry keyed by its ordinal;
        // ordinals 0 to 4 get their own icons and any other ordinal falls back to
        // theme_icon_shape.
        int[] array = AlignmentCodec.values(5);
        for (int i : array) {
            int icon = 0;
            switch (AlignmentCodec.ordinal(i)) {
                case 0:
                    icon = R.drawable.ic_theme_xb;
                    break;
                case 1:
                    icon = R.drawable.ic_theme_xg;
                    break;
                case 2:
                    icon = R.drawable.ic_theme_xa;
                    break;
                case 3:
                    icon = R.drawable.ic_theme_xj;
                    break;
                case 4:
                    icon = R.drawable.ic_theme_xc;
                    break;
                default:
                    icon = R.drawable.theme_icon_shape;
                    break;
            }
            f.add(new ThemeEntry(AlignmentCodec.ordinal(i), icon));
        }
        return f;
    }
    // </editor-fold>

    public static ArrayList createPlasticItems() {
        ArrayList nabAdapterInfos = new ArrayList();
        // Eight entries with ids 0 to 7 in order. The three plastic ones pass 0 for the third
        // drawable, the three metal ones share one moving drawable, and the two custom ones have
        // their own.
        nabAdapterInfos.add(new NabAdapterInfo((byte) 0, R.drawable.nab_adapter_plastic_teac_preview, 0, R.drawable.nab_adapter_plastic_teac_moving));
        nabAdapterInfos.add(new NabAdapterInfo((byte) 1, R.drawable.nab_adapter_plastic_akai_preview, 0, R.drawable.nab_adapter_plastic_akai_moving));
        nabAdapterInfos.add(new NabAdapterInfo((byte) 2, R.drawable.nab_adapter_plastic_revox_preview, 0, R.drawable.nab_adapter_plastic_revox_moving));
        nabAdapterInfos.add(new NabAdapterInfo((byte) 3, R.drawable.nab_adapter_metal_silver_preview, R.drawable.nab_adapter_metal_silver_static, R.drawable.nab_adapter_metal_moving));
        nabAdapterInfos.add(new NabAdapterInfo((byte) 4, R.drawable.nab_adapter_metal_gold_preview, R.drawable.nab_adapter_metal_gold_static, R.drawable.nab_adapter_metal_moving));
        nabAdapterInfos.add(new NabAdapterInfo((byte) 5, R.drawable.nab_adapter_metal_red_preview, R.drawable.nab_adapter_metal_red_static, R.drawable.nab_adapter_metal_moving));
        nabAdapterInfos.add(new NabAdapterInfo((byte) 6, R.drawable.nab_adapter_custom_silver_blue_preview, R.drawable.nab_adapter_custom_silver_blue_static, R.drawable.nab_adapter_custom_silver_blue_moving));
        nabAdapterInfos.add(new NabAdapterInfo((byte) 7, R.drawable.nab_adapter_custom_red_silver_preview, R.drawable.nab_adapter_custom_red_silver_static, R.drawable.nab_adapter_custom_red_silver_moving));
        return nabAdapterInfos;
    }

    /**
     * Steps from index to the next queue position, then returns that track from AppSession.tracks
     * if it is available. Unavailable tracks are skipped by recursing from the track's own
     * position with attempts + 1, until attempts reaches the smaller of the track count and 10,
     * when null is returned. Example: with three unavailable tracks and a start at attempts 0, the
     * calls with 0, 1 and 2 recurse and the fourth returns null.
     */
    public static Track findNextPlayable(int index, int attempts) {
        PlaybackQueue player = AppSession.queue;

        // A missing item list, an index of -1 or an empty queue all resolve to -1, which getSongAt
        // turns into null.
        if (player.items != null && index != -1) {
            int size = player.items.size();
            if (size > 0) {
                boolean shuffle = AppSettings.isShuffleOn();

                if (shuffle) {
                    // In shuffle mode, the last shuffle position yields -1 unless repeat is on.
                    // Otherwise shuffleOrder supplies the next index. The order is drawn first
                    // (again when the number of tracks changed), so its size is read right.
                    player.shuffleOrder.update();
                    if (player.shuffleOrder.position != player.shuffleOrder.order.size() - 1 || AppSettings.isRepeatOn())
                        index = player.shuffleOrder.next();
                    else
                        index = -1;
                } else {
                    // Example: with five items, index 4 wraps to 0 when repeat is on and becomes
                    // -1 otherwise.
                    if (index < size - 1)
                        index++;
                    else {
                        if (AppSettings.isRepeatOn())
                            index = 0;
                        else
                            index = -1;
                    }
                }
            } else index = -1;
        } else index = -1;

        // Bounds come from the queue's item count above, but the track is read from
        // AppSession.tracks, so an index past that list also yields null.
        Track track = getSongAt(index);
        if (track == null) return null;
        if (!track.unavailable) return track;

        TrackList list = AppSession.tracks;
        int maxAttempts = (list != null ? Math.min(list.size(), 10) : 10);
        if (attempts >= maxAttempts) return null;

        return findNextPlayable(track.position, ++attempts);
    }

    /**
     * Works like findNextPlayable but moves backwards, with the same attempt limit and null
     * results.
     */
    public static Track findPreviousPlayable(int index, int attempts) {
        PlaybackQueue player = AppSession.queue;

        if (player.items != null && index != -1) {
            int size = player.items.size();
            if (size > 0) {
                if (AppSettings.isShuffleOn()) {
                    player.shuffleOrder.update();
                    // In shuffle mode the first shuffle position ends the search unless repeat is
                    // on; the order is refreshed first, as in the next-track case.
                    if ((player.shuffleOrder.position != 0) || AppSettings.isRepeatOn())
                        index = player.shuffleOrder.previous();
                    else
                        index = -1;
                } else {

                    // Example: with five items, index 0 goes to 4 when repeat is on and to -1
                    // otherwise.
                    if (index != 0)
                        index--;
                    else {
                        if (AppSettings.isRepeatOn())
                            index = size - 1;
                        else
                            index = -1;
                    }
                }
            } else index = -1;
        } else index = -1;

        Track track = getSongAt(index);
        if (track == null) return null;
        if (!track.unavailable) return track;

        TrackList list = AppSession.tracks;
        int maxAttempts = (list != null ? Math.min(list.size(), 10) : 10);
        if (attempts >= maxAttempts) return null;

        return findPreviousPlayable(track.position, ++attempts);
    }

    /**
     * Gets a song from the session track list
     *
     * @param rank song index
     * @return the song at index position, null if there is no list or the index is invalid
     */
    public static Track getSongAt(int rank) {
        TrackList playlist = AppSession.tracks;
        if (playlist == null) return null;

        if (rank < 0 || rank >= playlist.size()) return null;

        Track song = playlist.get(rank);
        return song;
    }

    /** The live main screen, held softly (ShowcaseActivity sets it in onCreate, clears it in onDestroy). */
    public static java.lang.ref.SoftReference<com.syterel.jalrevik.Activities.ShowcaseActivity> activityRef;

    /**
     * Returns null both before any activity is stored and after the soft reference has been
     * cleared, so callers must check.
     */
    public static com.syterel.jalrevik.Activities.ShowcaseActivity getShowcaseActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    /** Sends a command (an action name such as "PLAYLIST_UPDATED") to the playback service. */
    public static void sendServiceAction(String action) {
        // When no commander is returned, the action is dropped without error.
        app.player.ServiceCommander commander =
                com.google.android.gms.internal.ads.h_2.m(app.player.ServiceCommander.class);
        if (commander != null) {
            commander.sendAction(action);
        }
    }

    /** The attributes app.widget.DotIndicator2 reads, by index 0..8 (animator ... width). */
    public static final int[] dotIndicatorAttrs = jalrevik.reel.tape.recorder.R.styleable.DotIndicator2;

    /** The attributes app.ui.radio.MaterialRadioButton reads: 0 the button tint, 1 whether it takes the theme's colours. */
    public static final int[] radioButtonAttrs = {jalrevik.reel.tape.recorder.R.attr.buttonTint, jalrevik.reel.tape.recorder.R.attr.useMaterialThemeColors};
}
