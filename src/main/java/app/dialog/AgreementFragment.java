/*
 * Shows the agreement dialog, whose message is an HTML string built from a string template and
 * LicenseDialog links and made clickable with LinkMovementMethod. v0 inflates the layout and then
 * calls bindViews, which needs rootView to be set first.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.internal.ads.h_2;
import com.google.android.gms.internal.ads.jb_2;

import services.LicenseDialog;
import logging.ErrorLogger;
import jalrevik.reel.tape.recorder.R;

public class AgreementFragment extends ButtonDialog {

    @Override
    public final Dialog X0() {
        // The returned dialog runs this fragment's cancel listener and dismisses itself when back
        // is pressed.
        return new DismissOnBackDialog(this, Z(), e0_3);
    }

    @Override
    public final void bindViews() {
        super.bindViews();
        try {
            TextView txtMessage = (TextView) rootView.findViewById(R.id.txtMessage);
            LicenseDialog licenseDialog = h_2.m(LicenseDialog.class);
            // With no LicenseDialog available, the message keeps the text from the layout.
            if(licenseDialog!= null) {
                txtMessage.setText(Html.fromHtml(buildAgreementText(licenseDialog)));
                txtMessage.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public static String wrapLink(String url) {
        // Passes the opening anchor pieces and the url to jb_2.a; the closing tag is supplied
        // separately as a format argument.
        return jb_2.a("<a href=\"", url, "\">");
    }

    public final String buildAgreementText(LicenseDialog licenseDialog) {
        try {
            String template = getString(R.string.agreement_message);
            // The first terms link is read before normalizeLocale is called, and the last one
            // after it.
            String firstLink = wrapLink(licenseDialog.getTermsUrl());
            licenseDialog.normalizeLocale();
            return String.format(
                    template,
                    firstLink,
                    "</a>",
                    wrapLink("https://docs.example/document/pub"),
                    "</a>",
                    wrapLink(licenseDialog.getTermsUrl()),
                    "</a>"
            );
        } catch (Exception e) {
            ErrorLogger.log(e);
            // Any failure here falls back to the message without links, for example a template
            // that expects more than the six arguments given.
            return getString(R.string.agreement_message_template_wo_links);
        }
    }

    @Override
    public final View v0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.dialog_agreement, null);
        bindViews();
        return rootView;
    }
}
