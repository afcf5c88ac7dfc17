package services;

import android.content.Context;

import player.api.Disposable;

/**
 * Opens web documents and store pages (registered service: app.helpers.LinkLauncher).
 */
public interface LicenseDialog extends Disposable {
    boolean openUrl(Context ctx, String url);

    boolean rateApp(Context ctx);

    boolean openStoreListing(Context ctx, String packageName);

    void normalizeLocale();

    String getHelpUrl();

    String getTermsUrl();
}
