// Stands in for the app's Google Play Billing client helper (in-app billing). Nothing networked:
// setup only prepares an inventory, which answers unpaid.
package billing;

import android.app.Activity;

public class BillingHelper {
    /** Implemented by the activity the helper bills for. */
    public interface PurchaseHandler {
    }

    /** Told when billing setup ends. */
    public interface SetupListener {
        void onSetupFinished();

        void onSetupFailed();
    }

    public final Activity activity;
    public final String licenseKey;
    public final PurchaseHandler handler;
    public Inventory inventory;

    public BillingHelper(Activity activity, String licenseKey, PurchaseHandler handler) {
        this.activity = activity;
        this.licenseKey = licenseKey;
        this.handler = handler;
    }

    public void startSetup() {
        inventory = new Inventory();
        inventory.refresh();
    }

    /** Asks Play to buy the product. Nothing networked: no purchase is made (unpaid). */
    public void launchPurchaseFlow(Activity activity, String productId, PurchaseHandler handler) {
    }

    public void dispose() {
        inventory = null;
    }
}
