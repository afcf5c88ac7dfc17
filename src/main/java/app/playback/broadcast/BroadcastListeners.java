/*
 * Static hub shared with PlaybackBroadcastReceiver: the receiver stores each incoming service
 * state in serviceState and, for every broadcast kind, walks the listeners list of the matching
 * holder below, calling the matching interface method.
 */
package app.playback.broadcast;

import android.content.Context;

import java.lang.ref.SoftReference;

import app.common.PermissionAction;
import model.Track;
import app.playback2.PlaybackState2;

public final class BroadcastListeners {

	public static SoftReference<Context> contextRef;
	public static PlaybackBroadcastReceiver receiver;
	/**
	 * Null until the first SERVICE_STATE broadcast is received.
	 */
	public static PlaybackState2 serviceState;

	public static final ServiceStateListeners serviceStateListeners = new ServiceStateListeners();
	public static final SessionIdListeners sessionIdListeners = new SessionIdListeners();
	public static final TrackInfoListeners trackInfoListeners = new TrackInfoListeners();
	public static final PositionListeners positionListeners = new PositionListeners();
	public static final CompletedListeners completedListeners = new CompletedListeners();
	public static final ForceExitListeners forceExitListeners = new ForceExitListeners();

	public interface ForceExitListener {
		void onForceExit();
	}

	public interface CompletedListener {
		void onTrackCompleted();
	}

	public interface PositionListener {
		void onPositionChanged(int trackPosition);
	}

	public interface TrackInfoListener {
		void onTrackInfo(Track track);
	}

	public interface SessionIdListener {
		void onSessionId(int serviceSessionId);
	}

	public interface ServiceStateListener {
		void onServiceState(PlaybackState2 serviceState);
	}

	/**
	 * Empty subclasses give each broadcast kind a separate listeners list inherited from
	 * PermissionAction; the receiver casts that list to the interface of the same kind, so only
	 * objects implementing it may be added.
	 */
	public static final class ServiceStateListeners extends PermissionAction {
	}

	public static final class SessionIdListeners extends PermissionAction {
	}

	public static final class TrackInfoListeners extends PermissionAction {
	}

	public static final class PositionListeners extends PermissionAction {
	}

	public static final class CompletedListeners extends PermissionAction {
	}

	public static final class ForceExitListeners extends PermissionAction {
	}
}
