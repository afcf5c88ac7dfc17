/*
 * Prompts for a service code and, when it verifies for this device, records the purchase on the
 * showcase activity. showServiceCodeDialog opens an EditBoxDialog with an input listener and a
 * dismiss listener. The input listener normalises and checks the code, and the dismiss listener
 * schedules ShowcaseRestartRunnable.
 */
package app.settings;

import android.text.TextUtils;

import activity.BillingActivity;
import app.dialog.EditBoxDialog;
import ui.theme.AppHelpers;
import settings.BaseDialogFragment;

import com.google.android.gms.internal.ads.ja_2;
import com.syterel.jalrevik.Classes.Helpers.NativeHelper;

import settings.DeviceId;

import logging.ErrorLogger;

import jalrevik.reel.tape.recorder.R;

public class ServiceCodeFragment extends BaseDialogFragment {
    public static final int requestCode = 0;

    @Override
    public final void showServiceCodeDialog() {
        try {
            EditBoxDialog newInstance = EditBoxDialog.newInstance(R.string.msgbox_service_code, R.string.msgbox_service_code_desc, "", R.attr.attrIconSettings);
            newInstance.listener = new EditBoxDialog.InputListener() {
                @Override
                public final void onTextEntered(String str) {
                    int i = ServiceCodeFragment.requestCode;
                    ServiceCodeFragment fragment = ServiceCodeFragment.this;
                    fragment.getClass();
                    try {
                        BillingActivity showcaseActivity = AppHelpers.getShowcaseActivity();
                        // Empty input, or no showcase activity to record the purchase on, ends the
                        // check without any message.
                        if (!TextUtils.isEmpty(str) && showcaseActivity != null) {
                            // The code is a hexadecimal number; separators typed by the user are dropped
                            String replace = str.trim().replace(" ", "").replace("-", "").replace(",", "").replace(".", "");
                            // For example, "12ab-34 cd" becomes "12ab34cd". Parsing rejects
                            // non-hex characters and values beyond the signed long range, such as
                            // sixteen hex digits starting with 8 or higher.
                            boolean isHex = true;
                            try {
                                Long.parseLong(replace, 16);
                            } catch (Exception unused) {
                                isHex = false;
                            }
                            if (isHex) {
                                // The parsed value and the device identifier go to
                                // NativeHelper.verifyPurchaseCode. Only a true result saves the
                                // purchase and passes the activation message to ja_2.y.
                                if (NativeHelper.verifyPurchaseCode(0, Long.parseLong(replace, 16), DeviceId.get())) {
                                    showcaseActivity.savePurchase();
                                    ja_2.y(fragment.requireContext(), fragment.getResources().getString(R.string.message_service_code_activated), 3);
                                }
                            }
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            };
            newInstance.dismissListener = new ServiceCodeDismissListener();
            newInstance.b1(this.y, "showServiceCodeDialog");
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
