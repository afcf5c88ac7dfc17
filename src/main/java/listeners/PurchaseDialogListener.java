package listeners;

import activity.BillingActivity;
import app.dialog.ButtonDialog;
import billing.BillingHelper;
import jalrevik.util.AppUtils;
import logging.ErrorLogger;

/**
 * Confirming the "disable ads" dialog starts the purchase of the disable-ads product through the
 * activity's billing helper; the result goes to the purchase handler.
 */
public final class PurchaseDialogListener implements ButtonDialog.ConfirmListener {
    public final BillingActivity activity;
    public final BillingHelper.PurchaseHandler handler;

    public PurchaseDialogListener(BillingActivity activity, BillingHelper.PurchaseHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onConfirm() {
        try {
            if (activity.billingHelper != null) {
                activity.billingHelper.launchPurchaseFlow(activity, AppUtils.getDisableAdsProductId(), handler);
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }
}
