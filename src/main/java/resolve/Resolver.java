package resolve;

import android.content.Context;

import model.Track;
import player.api.Disposable;
import requests.TrackRequest;

/**
 * Finds the track a content uri or file path stands for (registered service, see TrackResolver).
 */
public interface Resolver extends Disposable {
    Track resolveTrack(Context ctx, TrackRequest trackRequest);

    Track findDuplicate(Track track);
}
