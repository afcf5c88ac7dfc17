/*
 * Runs one of two deferred jobs chosen by action: 0 repeats the page-selected handling of a
 * FabPagerActivity, and any other value advances playback on a PlaybackService. The target is cast
 * without a check, so it must match the action.
 */
package app.ui.pager2;

import android.content.ContextWrapper;

import ui.theme.AppHelpers;
import model.Track;
import app.playback4.PlaybackService;
import app.playback2.PlaybackState2;

public final class DeferredAction implements Runnable {
   public final int action;
   public final ContextWrapper target;

   public DeferredAction(ContextWrapper target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void run() {
      int action = this.action;
      ContextWrapper target = this.target;
      switch(action) {
         case 0:
            FabPagerActivity activity = (FabPagerActivity)target;
            // Posted 250 ms after setupPager, this resets the fragment on the page the pager
            // restored.
            activity.onPageSelected(activity.pager.getCurrentItem());
            return;
         default:
            PlaybackService service = (PlaybackService)target;
            // Nothing happens unless the service is playing.
            if (service.state == PlaybackState2.Playing) {
               Track track = PlaybackService.currentTrack;
               if (track != null) {
                  // replay the current track once from the start before moving on
                  if (track.playTwice && service.pendingSeek == 0) {
                     // pendingSeek goes from 0 to 1 here; a later run with the same track sees 1,
                     // resets it to 0 and moves on instead of repeating again.
                     ++service.pendingSeek;
                     service.state = PlaybackState2.Paused;
                     service.seekTo(0);
                     service.play();
                     return;
                  }

                  service.pendingSeek = 0;
               }

               int trackId;
               // Without a current track, the search for the next playable track starts from -1.
               if (track != null) {
                  trackId = track.position;
               } else {
                  trackId = -1;
               }

               Track next = AppHelpers.findNextPlayable(trackId, 0);
               // The result is stored even when null, so with no next track currentTrack is
               // cleared and playback is paused.
               PlaybackService.currentTrack = next;
               if (next != null) {
                  service.startTrack(next, PlaybackState2.Playing);
               } else {
                  service.pause(false);
               }
            }
      }

   }
}
