/*
 * Receives playback broadcasts, strips the shared prefix from the action and matches the rest
 * against six action names, reading each one's extra and passing it to every listener registered
 * in the matching BroadcastListeners holder. A SERVICE_STATE of NotAssigned also restores the last
 * saved track and position through the ServiceCommander from h_2.m before listeners are told.
 */
package app.playback.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.ads.h_2;

import java.util.ArrayList;

import logging.ErrorLogger;
import model.Track;
import app.playback2.PlaybackState2;
import app.player.ServiceCommander;
import settings.ImpressionPrefs;

public final class PlaybackBroadcastReceiver extends BroadcastReceiver {

	@Override
	@SuppressWarnings("unchecked")
	public final void onReceive(final Context context, final Intent intent) {
		try {
			// A null action or an unset prefix throws here, which the catch below logs.
			final String action = PrefixUtils.stripPrefix(intent.getAction());
			if (action.equals("broadcasting.SERVICE_STATE")) {
				PlaybackState2 serviceState = (PlaybackState2) intent.getSerializableExtra("KEY_SERVICE_STATE");
				// Stored before the listeners run, so they and any later reader see the new state.
				BroadcastListeners.serviceState = serviceState;
				if (serviceState == PlaybackState2.NotAssigned) {
					ServiceCommander serviceCommander = h_2.m(ServiceCommander.class);
					// The saved order id is read from preferences only once, defaulting to -1.
					if (!ImpressionPrefs.lastTrackOrderIdLoaded) {
						ImpressionPrefs.lastTrackOrderId = ImpressionPrefs.prefs.getInt("TrackOrderId", -1);
						ImpressionPrefs.lastTrackOrderIdLoaded = true;
					}
					int orderId = ImpressionPrefs.lastTrackOrderId;
					long trackId = ImpressionPrefs.getLastTrackId();
					// -1 in either value means nothing was saved, and without a commander nothing
					// can be sent, so the restore is skipped.
					if (orderId != -1 && trackId != -1 && serviceCommander != null) {
						serviceCommander.chooseTrack(orderId, trackId);
						int trackPos = ImpressionPrefs.getTrackPosition();
						// A saved position of 0 or less needs no seek.
						if (trackPos > 0) {
							serviceCommander.seekTo(trackPos);
						}
					}
				}
				// listeners is null when no listener is registered. The cast is unchecked.
				var serviceStateListeners = (ArrayList<BroadcastListeners.ServiceStateListener>) BroadcastListeners.serviceStateListeners.listeners;
				if (serviceStateListeners != null) {
					for (BroadcastListeners.ServiceStateListener listener : serviceStateListeners) {
						listener.onServiceState(serviceState);
					}
				}
			} else if (action.equals("broadcasting.SERVICE_SESSION_ID")) {
				// Listeners get -1 when the extra is missing.
				int serviceSessionId = intent.getIntExtra("KEY_SERVICE_SESSION_ID", -1);
				var sessionIdListeners = (ArrayList<BroadcastListeners.SessionIdListener>) BroadcastListeners.sessionIdListeners.listeners;
				if (sessionIdListeners != null) {
					for (BroadcastListeners.SessionIdListener listener : sessionIdListeners) {
						listener.onSessionId(serviceSessionId);
					}
				}
			} else if (action.equals("broadcasting.TRACK_INFO")) {
				Track track = intent.getParcelableExtra("KEY_TRACK_INFO");
				// A broadcast without a track reaches no listener.
				if (track != null) {
					var trackInfoListeners = (ArrayList<BroadcastListeners.TrackInfoListener>) BroadcastListeners.trackInfoListeners.listeners;
					if (trackInfoListeners != null) {
						for (BroadcastListeners.TrackInfoListener listener : trackInfoListeners) {
							listener.onTrackInfo(track);
						}
					}
				}
			} else if (action.equals("broadcasting.TRACK_POSITION")) {
				int trackPosition = intent.getIntExtra("KEY_TRACK_POSITION", 0);
				// The default is 0 when the extra is missing; negative positions are dropped.
				if (trackPosition >= 0) {
					var positionListeners = (ArrayList<BroadcastListeners.PositionListener>) BroadcastListeners.positionListeners.listeners;
					if (positionListeners != null) {
						for (BroadcastListeners.PositionListener listener : positionListeners) {
							listener.onPositionChanged(trackPosition);
						}
					}
				}
			} else if (action.equals("broadcasting.TRACK_COMPLETED")) {
				var completedListeners = (ArrayList<BroadcastListeners.CompletedListener>) BroadcastListeners.completedListeners.listeners;
				if (completedListeners != null) {
					for (BroadcastListeners.CompletedListener listener : completedListeners) {
						listener.onTrackCompleted();
					}
				}
			} else if (action.equals("broadcasting.FORCE_EXIT")) {
				var forceExitListeners = (ArrayList<BroadcastListeners.ForceExitListener>) BroadcastListeners.forceExitListeners.listeners;
				if (forceExitListeners != null) {
					for (BroadcastListeners.ForceExitListener listener : forceExitListeners) {
						listener.onForceExit();
					}
				}
			}
		} catch (Exception e) {
			// An exception from any listener is logged here and ends dispatch, so listeners after
			// it in the list miss that broadcast.
			ErrorLogger.log(e);
		}
	}
}
