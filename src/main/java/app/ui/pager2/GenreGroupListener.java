package app.ui.pager2;

import android.database.DataSetObserver;

import com.syterel.layouts.Activities.Library.ActivityGenreContent;

import logging.ErrorLogger;
import app.media.model.ArtistGrouping;
import jalrevik.reel.tape.recorder.R;
import settings.AppSettings;

/**
 * Keeps the first genre page's icon in step with the artist grouping mode, then makes both the tab
 * strip and the pager redraw.
 */
public final class GenreGroupListener implements AppSettings.GroupModeListener {
   public final ActivityGenreContent.GenrePagesAdapter adapter;

   public GenreGroupListener(ActivityGenreContent.GenrePagesAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final void onGroupModeChanged(ArtistGrouping grouping) {
      ActivityGenreContent.GenrePagesAdapter adapter = this.adapter;

      try {
         // Only the first page shows the grouping icon. An empty item list throws here, is logged,
         // and skips both refreshes.
         adapter.items.get(0).icon = grouping == ArtistGrouping.BySongArtist ? R.drawable.ic_group_by_song_artist
               : R.drawable.ic_group_by_album_artist;

         // The observer is read under the adapter's lock, and notified only if one is attached.
         synchronized(adapter) {
            DataSetObserver observer = adapter.observer;
            if (observer != null) {
               observer.onChanged();
            }
         }

         adapter.pagerAdapter.notifyChanged();
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

   }
}
