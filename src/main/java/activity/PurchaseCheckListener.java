package activity;

import billing.BillingHelper;
import billing.Inventory;
import jalrevik.util.AppUtils;
import logging.ErrorLogger;

/**
 * Listener that saves the disable ads purchase when it is found in the inventory and not yet applied.
 */
public final class PurchaseCheckListener implements BillingHelper.SetupListener {

	// region Fields

	/**
	 * Locally persisted activity context.
	 */
	public final BillingActivity activity;

	// endregion

	// region Constructors

	public PurchaseCheckListener(BillingActivity activity) {
		this.activity = activity;
	}

	// endregion

	// region Public methods

	@Override
	public void onSetupFinished() {
		// The purchase is saved only when the inventory holds the disable-ads product and
		// AppUtils.isSupported() is still false. This keeps an already applied purchase from being
		// saved again.
		try {

			BillingActivity billingActivity = this.activity;

			BillingHelper billingHelper = billingActivity.billingHelper;

			String purchasedProduct = AppUtils.getDisableAdsProductId();
			Inventory inventory = billingHelper.inventory;
			inventory.refresh();

			// Check if the product is purchased but not applied yet.
			if (inventory.purchases.containsKey(purchasedProduct) && !AppUtils.isSupported()) {
				billingActivity.savePurchase();
			}
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	/**
	 * A failed setup does nothing, so no purchase is restored on that run.
	 */
	@Override
	public void onSetupFailed() {
	}

	// endregion
}
