package activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.z_2;
import androidx.lifecycle.d0_2;

import com.syterel.jalrevik.App;

import compat.PermissionCompat;
import services.AdConfig;
import app.dialog2.AudioPermissionFragment;
import logging.ErrorLogger;
import permissions.EventBus;
import permissions.PermissionHelper;
import app.playlist.PlaylistTaskListener;
import settings.AppSettings;
import ui.theme.AppHelpers;

import java.util.ArrayList;

import jalrevik.reel.tape.recorder.R;

/**
 * Base activity that requests the required permissions and handles their results.
 */
public abstract class PermissionActivity extends ReviewPromptActivity {

	public static final int DEFAULT_CODE = 0;

	/**
	 * What startup does once the agreement is accepted and the permissions are in.
	 */
	public abstract void continueStartup();

	/**
	 * Shows the audio permission dialog. Without an AppConfigMatcher, the dialog is shown with no
	 * config set. Any failure is logged and not thrown.
	 */
	public final void showInfoDialog() {

		try {

			// Create dialog.
			AudioPermissionFragment audioPermissionFrag = new AudioPermissionFragment();

			AdConfig appConfigMatcher =
					com.google.android.gms.internal.ads.h_2.m(AdConfig.class);
			if (appConfigMatcher != null)
				audioPermissionFrag.Z0(appConfigMatcher.getDialogTheme());

			audioPermissionFrag.confirmListener = new z_2();
			audioPermissionFrag.show(G(), AudioPermissionFragment.class.getSimpleName());
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	/**
	 * Checks for missing permissions and, on Android 6 and above, requests them if asked to.
	 *
	 * @param requestCode     the request code, which will be used to check the result.
	 * @param requestIfNeeded whether missing permissions are requested.
	 *
	 * @return true if no permission is missing.
	 */
	public final boolean requestPermissions2(@SuppressWarnings("SameParameterValue") int requestCode, boolean requestIfNeeded) {

		// Returns true only when nothing is missing. It returns false when a request is sent, when
		// requesting is off, below API 23 (no runtime request there), and on any exception.
		// Callers learn the outcome from onRequestPermissionsResult.
		try {

			// Get permissions.
			String[] permissions = PermissionHelper.getMissingPermissions(this);

			// Check if there are no required permission.
			if (permissions.length == 0)
				return true;

			// Request permission.
			if (requestIfNeeded && Build.VERSION.SDK_INT >= 23)
				this.requestPermissions(permissions, requestCode);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}

		// Reached when permissions are still missing, whether or not a request was sent, or when
		// the check threw.
		return false;
	}

	@Override
	public void onCreate(Bundle savedState) {
		// Init. parent
		super.onCreate(savedState);
	}

	@Override
	public final void onRequestPermissionsResult(final int requestCode,
	                                             final String permissions[], final int[] grantResults) {

		// Call parent.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Check if the request contains something like the storage permission codes.
		boolean storageRequest =
				(requestCode == 71001 || requestCode == 71003 || requestCode == 71002);

		// Any exception here is logged, so this callback never throws.
		try {

			if (storageRequest) {
				// Only the first result is checked. An empty array, as from a cancelled request,
				// counts as denied.
				if (grantResults.length > 0 && grantResults[0]
						== PackageManager.PERMISSION_GRANTED) {
					// User allowed read external storage permission.

					// Call updating the playlist.
					App.instance.startScan();

					// The showcase activity may be absent, so it is null-checked again on each
					// use.
					if (AppHelpers.getShowcaseActivity() != null)
						AppHelpers.getShowcaseActivity().requestSessionAndState();

					// All three storage codes start a scan. Beyond that, 71002 also moves the
					// pager, 71003 also reloads the playlist, and 71001 does only the common
					// steps.
					if (requestCode == 71002) {
						if (AppHelpers.getShowcaseActivity() != null)
							AppHelpers.getShowcaseActivity().pagerHelper.b(AppSettings.isTabletLayout() ? 2 : 0);

					} else if (requestCode == 71003) {
						PlaylistTaskListener playlistFragment =
								d0_2.g(PlaylistTaskListener.class);
						if (playlistFragment != null)
							playlistFragment.setFlag(false);
					}

					// Notify that the permission was received.
					continueStartup();
				} else {
					// Show message.
					for (String permission : PermissionHelper.getMissingPermissions(this)) {
						// One toast is shown per missing permission, not just the storage one. If
						// a rationale can still be shown, the short text is used. Otherwise the
						// full text is formatted with the app label.
						if (PermissionCompat.shouldShowRationale(this, permission)) {
							// This is not a forever case.
							String text = App.getAppContext().getResources().
									getString(R.string.read_external_storage_permission_denied);

							Toast.makeText(App.getAppContext(), text, Toast.LENGTH_LONG).show();
						} else {
							// This is a forever case.
							String text = String.format(this.getString(R.string.read_external_storage_permission_denied_full),
									this.getApplicationInfo().loadLabel(this.getPackageManager()).toString());

							Toast.makeText(App.getAppContext(), text, Toast.LENGTH_LONG).show();
						}
					}
				}
			} else {

				// Check if the request contains something like the recording permission code.
				if (requestCode == 54001 || requestCode == 54002) {
					// Let listeners know the result.
					boolean granted =
							grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

					// Listeners are told the result before the granted branch runs, on both grant
					// and denial.
					ArrayList<EventBus.EventListener> pendingEventListeners =
							(ArrayList<EventBus.EventListener>) EventBus.permissionListeners.listeners;

					if (pendingEventListeners != null)
						for (EventBus.EventListener eventListener : pendingEventListeners)
							eventListener.onPermissionResult(granted);

					if (granted) {
						// User allowed recording audio permission.
						AppHelpers.sendServiceAction("GET_SESSION_ID");
						AppHelpers.sendServiceAction("GET_STATE");

						// Only 54002 moves the pager to page 1. A grant for 54001 only forwards
						// the two log entries.
						if (requestCode == 54002)
							pagerHelper.b(1);

					} else {
						// Permission is not granted.
						if (PermissionCompat.shouldShowRationale(this,
								Manifest.permission.RECORD_AUDIO)) {
							// This is not a forever case.
							String text = App.getAppContext().getResources().
									getString(R.string.record_audio_permission_denied);

							Toast.makeText(App.getAppContext(), text, Toast.LENGTH_LONG).show();
						} else {
							// This is a forever case.
							String text = String.format(this.getString(R.string.record_audio_permission_denied_full),
									this.getApplicationInfo().loadLabel(this.getPackageManager()).toString());

							Toast.makeText(App.getAppContext(), text, Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}
}
