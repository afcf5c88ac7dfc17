/*
 * Caches and persists the chosen recorder and reel ids in SharedPreferences, using the same
 * Loaded-flag pattern as the display settings, so prefs must be assigned before use. Each setter
 * updates the cache and flag and writes the id with apply(). It then calls every listener in its
 * holder's list in list order, even when the id is unchanged.
 */
package app.settings2;

import android.content.SharedPreferences;

import androidx.lifecycle.d0_2;

import app.common.PermissionAction;

import recorder.LayoutOptions;
import recorder.RecorderInfo;

import catalog.ReelCatalog;

import java.util.ArrayList;

public final class RecorderSettings {
    public static SharedPreferences prefs;
    public static boolean recorderIdLoaded = false;
    public static final RecorderListeners recorderListeners = new RecorderListeners();
    public static int reelId;
    public static boolean reelIdLoaded = false;
    public static final ReelListeners reelListeners = new ReelListeners();
    public static int recorderId;
    public static int nabAdapterId;
    public static boolean nabAdapterIdLoaded;

    public static final class RecorderListeners extends PermissionAction {
    }

    public static final class ReelListeners extends PermissionAction {
    }

    public interface RecorderListener {
        void onRecorderChanged(RecorderInfo recorderInfo);
    }

    public interface ReelListener {
        void onReelChanged(LayoutOptions layoutOptions);
    }

    public static int getRecorderId() {
        if (!recorderIdLoaded) {
            // With nothing stored, the recorder id defaults to 3.
            recorderId = prefs.getInt("RecorderId", 3);
            recorderIdLoaded = true;
        }
        return recorderId;
    }

    public static void setRecorderId(int i) {
        recorderId = i;
        recorderIdLoaded = true;
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("RecorderId", i);
        edit.apply();
        ArrayList listeners = (ArrayList) recorderListeners.listeners;
        if (listeners != null) {
            for (RecorderListener recorderListener : (ArrayList<RecorderListener>) listeners) {
                // d0_2.f(i) is evaluated once per listener, so each listener receives the result
                // of a separate call.
                recorderListener.onRecorderChanged(d0_2.f(i));
            }
        }
    }

    public static void setReelId(int i) {
        reelId = i;
        reelIdLoaded = true;
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("ReelId", i);
        edit.apply();
        ArrayList listeners = (ArrayList) reelListeners.listeners;
        if (listeners != null) {
            for (ReelListener reelListener : (ArrayList<ReelListener>) listeners) {
                // The reel is looked up with ReelCatalog.getReel(i) for each listener rather than
                // once before the loop.
                reelListener.onReelChanged(ReelCatalog.getReel(i));
            }
        }
    }
}
