/*
 * Opens outside pages through ACTION_VIEW intents. It handles any URL, the store listing of a
 * package (rateApp uses this app's own package), and help and terms documents chosen by the
 * default locale's language. The launch methods catch their exceptions, log them and return false
 * instead of throwing.
 */
package app.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

import logging.ErrorLogger;
import services.LicenseDialog;

public final class LinkLauncher implements LicenseDialog {

    @Override
    public boolean openUrl(Context ctx, String url) {
        // This becomes true only when startActivity returns normally. Any exception from parsing
        // the URL or starting the activity leaves it false.
        boolean success = false;

        try {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            success = true;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return success;
    }

    @Override
    public boolean rateApp(Context ctx) {
        String packageName = ctx.getPackageName();
        return openStoreListing(ctx, packageName);
    }

    @Override
    public boolean openStoreListing(Context ctx, String packageName) {
        boolean success = false;

        try {
            // The market scheme asks an installed store app to open the listing; the web address
            // below is tried only when no activity handles it.
            Uri pkgUri = Uri.parse("market://details?id=" + packageName);
            Intent showAppIntent = new Intent(Intent.ACTION_VIEW, pkgUri);
            // NO_HISTORY keeps the store screen out of the history once the user leaves it.
            // MULTIPLE_TASK together with NEW_DOCUMENT opens the listing in a task of its own.
            showAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

            try {
                ctx.startActivity(showAppIntent);
            } catch (ActivityNotFoundException e) {
                // no market app installed, fall back to the web store page
                ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }

            // Reached when either intent starts. If the web fallback throws too, the outer catch
            // logs it and the method returns false.
            success = true;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return success;
    }

    @Override
    public void normalizeLocale() {
        Locale.getDefault().getLanguage().toLowerCase();
    }

    /**
     * Gets the localized help document URL.
     */
    @Override
    public String getHelpUrl() {
        String language = Locale.getDefault().getLanguage().toLowerCase();

        String url;
        // Only Ukrainian and Russian have a document of their own; every other language code gets
        // the English one.
        switch (language) {
            case "uk":
                url = "https://docs.google.com/document/d/e/HELP_DOCUMENT_UK/pub";
                break;
            case "ru":
                url = "https://docs.google.com/document/d/e/HELP_DOCUMENT_RU/pub";
                break;
            default:
                url = "https://docs.google.com/document/d/e/HELP_DOCUMENT_EN/pub";
                break;
        }


        return url;
    }

    /**
     * Gets the localized terms document URL.
     */
    @Override
    public String getTermsUrl() {
        String language = Locale.getDefault().getLanguage().toLowerCase();

        String url;
        // The terms document follows the same language rule as getHelpUrl.
        switch (language) {
            case "uk":
                url = "https://docs.google.com/document/d/e/TERMS_DOCUMENT_UK/pub";
                break;
            case "ru":
                url = "https://docs.google.com/document/d/e/TERMS_DOCUMENT_RU/pub";
                break;
            default:
                url = "https://docs.google.com/document/d/e/TERMS_DOCUMENT_EN/pub";
                break;
        }


        return url;
    }

    @Override
    public void dispose() {

    }
}
