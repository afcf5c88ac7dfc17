/*
 * Click listener for albums in the favourites strip. On a click it gets the fragment that ran the
 * LoadSongsTask and starts an AddToPlaylistTask for the clicked Album2 on the thread pool.
 * notifyUpdate is set, so the session is told and "PLAYLIST_UPDATED" is sent. A detached fragment
 * makes requireContext throw, and that is logged.
 */
package app.library;

import android.content.Context;
import android.os.AsyncTask;

import logging.ErrorLogger;
import model.Album2;

public final class PlaylistAddListener implements FavoritesAdapter.OnItemClickListener {
    public final SongListFragment.LoadSongsTask task;

    public PlaylistAddListener(SongListFragment.LoadSongsTask loadSongsTask) {
        this.task = loadSongsTask;
    }

    @Override // app.library.FavoritesAdapter.OnItemClickListener
    public final void onItemClick(Album2 colCopy) {
        SongListFragment.LoadSongsTask loadSongsTask = this.task;
        int flag = SongListFragment.DEFAULT_FLAG;
        SongListFragment songListFragment = loadSongsTask.fragment();
        try {
            Context context = songListFragment.requireContext();
            songListFragment.requireContext().getContentResolver();
            SongListFragment.AddToPlaylistTask addPlaylistTask = songListFragment.new AddToPlaylistTask(context);
            addPlaylistTask.notifyUpdate = true;
            addPlaylistTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Album2[]{colCopy});
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }
}
