package activity;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.syterel.jalrevik.Activities.ShowcaseActivity;
import com.syterel.jalrevik.App;
import com.syterel.jalrevik.Classes.Helpers.NativeHelper;

import billing.BillingHelper;
import app.common.PermissionAction;
import app.dialog.MessageBoxDialog;
import jalrevik.util.AppUtils;
import listeners.PurchaseDialogListener;
import logging.ErrorLogger;
import app.playlist2.PlaylistImporter;
import settings.DeviceId;
import ui.dialogs.DialogButtons;

import java.util.ArrayList;

import jalrevik.reel.tape.recorder.R;

/**
 * An activity which handles billing requests and main billing checks.
 */
public abstract class BillingActivity extends InterstitialAdActivity implements BillingHelper.PurchaseHandler {

	// region Nested types

	/**
	 * Represents a listener for purchase changes.
	 */
	public interface PurchaseListener {

		/**
		 * This is triggered when purchase state changes.
		 *
		 * @param purchased indicates if an product has been purchased.
		 */
		void onPurchaseChanged(boolean purchased);
	}

	/**
	 * A collection of purchase listeners.
	 */
	public final class PurchaseListeners extends PermissionAction {
	}

	// endregion

	// region Constants

	/**
	 * The index under which the purchased product is stored.
	 */
	public static final int PRODUCT_INDEX = 0;

	// endregion

	// region Fields

	public BillingHelper billingHelper;
	/**
	 * Each listener receives the AppUtils.isSupported() value after every savePurchase.
	 */
	public final PurchaseListeners purchaseListeners;
	public boolean billingStarted;

	// endregion

	// region Constructors

	/**
	 * Initializes a new instance of the {@link BillingActivity} class.
	 */
	public BillingActivity() {
		// Init. defaults
		this.billingStarted = false;

		// Init. members
		this.purchaseListeners = new PurchaseListeners();
	}

	// endregion

	// region Public methods

	public final void savePurchase() {
		try {
			// Save the purchase.
			String productId = AppUtils.getDisableAdsProductId();
			// With PRODUCT_INDEX 0 the key is "PurchasedProduct0". The product is written before
			// ads are refreshed and listeners notified, so both run after the write.
			DeviceId.prefs.edit().putString(
					"PurchasedProduct" + Integer.toString(BillingActivity.PRODUCT_INDEX), productId).apply();

			this.destroyAdBanner();

			// Notify the purchase listeners.
			boolean purchased = AppUtils.isSupported();

			ArrayList<PurchaseListener> listeners =
					(ArrayList<PurchaseListener>) purchaseListeners.listeners;

			if (listeners != null)
				for (PurchaseListener eventListener : listeners)
					eventListener.onPurchaseChanged(purchased);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	public final void showPurchaseDialog() {
		try {
			// Create dialog.
			MessageBoxDialog msgBox = MessageBoxDialog.
					newInstanceFromResources(App.getAppContext(), R.string.pref_disable_ads,
							R.string.msgbox_disable_ads_desc, DialogButtons.OkCancel, R.attr.attrIconNoAds);

			// Both casts require this activity to be a ShowcaseActivity. For any other subclass
			// the ClassCastException is caught and logged, and no dialog appears.
			msgBox.confirmListener = new PurchaseDialogListener((ShowcaseActivity) this, (ShowcaseActivity) this);

			msgBox.show(G(), "showPurchaseInfoDialog");
		} catch (Exception ex) {
			try {
				ErrorLogger.log(ex);
			} catch (Exception ex2) {
				ErrorLogger.log(ex2);
			}
		}
	}

	// endregion

	// region Inherited methods (parent)

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Handle the files selected for import.
		if (requestCode == 3897) {
			// A single pick arrives in getData() and a multiple pick in getClipData(). getData()
			// wins when both are set. A cancelled or empty result imports nothing.
			if (resultCode == RESULT_OK && data != null) {
				try {
					if (data.getData() != null) {
						Uri fileUri = data.getData();

						// Import the file.
						PlaylistImporter.importFile(this, fileUri);
					} else {
						if (data.getClipData() != null) {
							// Init. list of URIs.
							ArrayList<Uri> fileUris = new ArrayList<Uri>();

							if (data.getClipData() != null) {
								// Get selected URIs.
								ClipData clipData = data.getClipData();
								for (int index = 0; index < clipData.getItemCount(); index++) {
									Uri fileUri = clipData.getItemAt(index).getUri();
									fileUris.add(fileUri);
								}
							}

							// Import the selected files.
							PlaylistImporter.importFiles(this, fileUris);
						}
					}
				} catch (Exception ex) {
					try {
						ErrorLogger.log(ex);
					} catch (Exception ex2) {
						ErrorLogger.log(ex2);
						// If logging itself throws, this return skips the parent call. Every other
						// path, including other request codes, reaches super.onActivityResult.
						return;
					}
				}
			}
		}

		// Let the parent handle the result.
		try {
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);

		// Add billing functionalities.
		try {
			// If construction throws, billingHelper stays null, which onDestroy checks for. If
			// startSetup throws, the helper is kept.
			this.billingHelper = new BillingHelper(this, NativeHelper.getBillingLicenseKey(), this);
			this.billingHelper.startSetup();
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	@Override
	public void onDestroy() {
		// Dispose any created billing helper.
		try {
			if (this.billingHelper != null) {
				// Disposed before super.onDestroy and then nulled, so a second call does nothing.
				this.billingHelper.dispose();
				this.billingHelper = null;
			}
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}

		super.onDestroy();
	}

	// endregion
}
