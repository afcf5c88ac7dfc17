package app.library.list;

import android.os.Bundle;

import androidx.fragment.app.o_2;
import androidx.lifecycle.d0_2;

import java.util.ArrayList;
import java.util.UUID;

import app.ui.fragment.VisibilityAwareFragment;
import logging.ErrorLogger;
import session.FragmentRegistration;

/**
 * Base of the app's page fragments: the playlist chain (app.playlist.BaseListFragment and its
 * subclasses), the side panel pages (recorders, reels, volume) and the player page. Each kind
 * overrides the load hook it uses; the bodies here do nothing. While it exists, each page is
 * registered in androidx.lifecycle.AppUtils.fragmentReferences, where d0_2.g and
 * AppUtils.propagateFlag find live pages.
 */
public abstract class BaseFragment extends o_2 implements VisibilityAwareFragment {

    public UUID uuid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            uuid = UUID.randomUUID();
            ArrayList<FragmentRegistration> fragments = androidx.lifecycle.AppUtils.fragmentReferences;
            if (fragments != null) {
                d0_2.n(uuid, fragments);
                fragments.add(new FragmentRegistration(uuid, this));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (androidx.lifecycle.AppUtils.fragmentReferences != null) {
                d0_2.n(uuid, androidx.lifecycle.AppUtils.fragmentReferences);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        super.onDestroy();
    }

    /** Playlist pages: rebuilds the list from the session's tracks. */
    public void loadTracks(boolean notify) {
    }

    /** Side panel pages: fills the views; isViewNew is true when the views were just made. */
    public void loadData(boolean isViewNew) {
    }

    /** Grid pages: rebuilds the adapter, always when forceRefresh, else only when none is set. */
    public void refreshAdapter(boolean forceRefresh) {
    }

    /** Pages with a selection mode: brings the selection mode back to its stored state. */
    public void restoreSelectionMode() {
    }

    /** Removes the listeners the page registered while its views were made. */
    public void unregisterListeners() {
    }

    /**
     * AppUtils.propagateFlag reaches live pages here after the session's tracks changed; the page
     * reloads them.
     */
    @Override
    public void setFlag(boolean flag) {
        try {
            loadTracks(flag);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /** The listeners go with the views, whatever the subclass's w0 does. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            unregisterListeners();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
