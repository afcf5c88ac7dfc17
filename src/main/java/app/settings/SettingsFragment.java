/*
 * Extends the general settings screen with purchase, theme and reset handling. After u0 registers
 * it, the fragment listens for purchase changes on the showcase activity and removes the
 * disable-ads entry once a purchase is reported. w0 unregisters it and closes any theme waiting
 * dialog. A theme choice flows from ThemeDialogFragment to ThemeUpdateCallback, which stores its
 * WaitingDialog here, and then to ThemeApplier.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import activity.BillingActivity;
import activity.BillingActivity.PurchaseListener;
import services.AdConfig;
import app.dialog.MessageBoxDialog;
import app.dialog.WaitingDialog;
import app.themepicker.ThemeDialogFragment;
import ui.theme.AppHelpers;
import jalrevik.util.AppUtils;
import reset.ResetListener;
import settings.GeneralPreferenceFragment;
import ui.dialogs.DialogButtons;

import com.google.android.gms.internal.ads.h_2;

import logging.ErrorLogger;

import jalrevik.reel.tape.recorder.R;

import java.util.ArrayList;

public class SettingsFragment extends GeneralPreferenceFragment implements PurchaseListener {
    public static final int initialPage = 0;
    /**
     * Set by ThemeUpdateCallback during a theme change and cleared in w0.
     */
    public WaitingDialog dialog = null;

    @Override
    public final void onPurchaseChanged(boolean z) {
        // A false value does nothing, so the entry is never restored once removed.
        if (z) {
            try {
                PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("pref_screen");
                if (preferenceScreen != null) {
                    Preference preference = this.disableAdsPreference;
                    if (preference != null) {
                        preferenceScreen.removePreference(preference);
                        // Nulling the field makes repeated notifications harmless, because nothing
                        // is left to remove.
                        this.disableAdsPreference = null;
                    }
                }
            } catch (Exception e) {
                try {
                    ErrorLogger.log(e);
                } catch (Exception e1) {
                    ErrorLogger.log(e1);
                }
            }
        }
    }

    @Override
    public final void openThemeSettings(Context context) {
        try {
            ArrayList themeItems = AppHelpers.createThemeItems();
            ThemeDialogFragment themeDialogFragment = new ThemeDialogFragment();
            AdConfig adConfig = h_2.m(AdConfig.class);
            // The dialog theme is applied only when an AdConfig is available.
            if (adConfig != null) {
                themeDialogFragment.Z0(adConfig.getDialogTheme());
            }
            themeDialogFragment.themes = themeItems;
            themeDialogFragment.listener = new ThemeUpdateCallback(this, context);
            themeDialogFragment.b1(a0(), ThemeDialogFragment.class.getSimpleName());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void resetToDefaults(Context context) {
        // Unlike the other actions, this one has no try block, so failures propagate to the
        // caller.
        MessageBoxDialog newInstanceFromResources = MessageBoxDialog.newInstanceFromResources(requireContext(), R.string.pref_reset_to_defaults, R.string.pref_reset_to_defaults_question, DialogButtons.YesNo, R.attr.attrIconResetToDefaults);
        newInstanceFromResources.confirmListener = new ResetListener(this, context);
        newInstanceFromResources.b1(a0(), "cleanSettings");
    }

    @Override
    public final void disableAds() {
        boolean z;
        try {
            BillingActivity showcaseActivity = AppHelpers.getShowcaseActivity();
            if (showcaseActivity != null) {
                z = showcaseActivity.billingStarted;
            } else {
                z = false;
            }
            // The purchase dialog is requested only after billing has started; otherwise the tap
            // does nothing.
            if (z) {
                showcaseActivity.showPurchaseDialog();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void u0(Bundle bundle) {
        BillingActivity showcaseActivity;
        super.u0(bundle);
        try {
            showcaseActivity = AppHelpers.getShowcaseActivity();
            if (showcaseActivity != null) {
                // w0 must undo this registration, or the activity's listener list keeps a
                // reference to this fragment after it is gone.
                showcaseActivity.purchaseListeners.add(this);
            }
            // The result of AppUtils.isSupported is applied once right away, as if a purchase
            // change had been reported.
            onPurchaseChanged(AppUtils.isSupported());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void w0() {
        BillingActivity showcaseActivity;
        try {
            showcaseActivity = AppHelpers.getShowcaseActivity();
            if (showcaseActivity != null) {
                showcaseActivity.purchaseListeners.remove(this);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        try {
            WaitingDialog waitingDialog = this.dialog;
            if (waitingDialog != null) {
                // The reference is cleared so a later call does not act on the same dialog again.
                waitingDialog.W0(false, false);
                this.dialog = null;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // The base class's w0 runs last, after this fragment's own cleanup.
        super.w0();
    }
}
