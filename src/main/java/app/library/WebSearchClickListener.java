/*
 * Handles the lyrics search button. Once LoadInfoTask has stored a track, it starts a web search
 * activity whose "query" extra is built by u_2.m from the context and track. Before then a click
 * does nothing, and any failure, such as a detached fragment, is logged.
 */
package app.library;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.internal.ads.u_2;
import logging.ErrorLogger;

public final class WebSearchClickListener implements View.OnClickListener {
    public final LyricsFragment fragment;

    public WebSearchClickListener(LyricsFragment lyricsFragment) {
        this.fragment = lyricsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int flag = LyricsFragment.DEFAULT_FLAG3;
        LyricsFragment fragment = this.fragment;
        try {
            if (fragment.track != null && fragment.requireContext() != null) {
                Intent intent = new Intent("android.intent.action.WEB_SEARCH");
                intent.putExtra("query", u_2.m(fragment.requireContext(), fragment.track));
                fragment.startActivity(intent);
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }
}
