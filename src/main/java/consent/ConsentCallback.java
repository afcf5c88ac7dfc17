package consent;

import activity.AdsBaseActivity;
import activity.MobileAdsInitListener;
import app.core.FormBuilder;
import o4.e1_2;

/**
 * Called when the consent status has been updated: the consent form is loaded and shown when one
 * is required (FormBuilder), and once it is dismissed MobileAdsInitListener starts the ads when
 * consent allows it.
 */
public final class ConsentCallback implements e1_2.OnConsentInfoUpdateSuccessListener {
    public final AdsBaseActivity activity;

    public ConsentCallback(AdsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        FormBuilder.buildForm(activity, new MobileAdsInitListener(activity));
    }
}
