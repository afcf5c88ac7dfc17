/*
 * A list of Track objects that can be filled from a media query cursor and copied. loadFromCursor
 * appends one Track per row, up to a limit. copy clones every track into a new list and numbers
 * the clones 0, 1, 2… in order, whatever positions the originals held.
 */
package app.playlist3;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import java.util.ArrayList;

import model.Track;

import player.api.Disposable;

public final class TrackList extends ArrayList<Track> implements Disposable
{
	@Override
	public final void dispose()
	{
		clear();
	}
		
	public final TrackList copy()
	{
		TrackList copy = new TrackList();
		int position = 0;
		for (final Track t : this)
		{
			Track newTrack = t.clone();
			newTrack.position = position;
			copy.add(newTrack);
			++position;
		}
		return copy;
	}

	public final void loadFromCursor(Cursor cursor, int limit)
	{
		// An empty cursor adds nothing. A cursor with no _ID column also adds nothing, because
		// every Track takes its id from that column.
		if (cursor.moveToFirst())
		{
			final int ID_INDEX = cursor.getColumnIndex(BaseColumns._ID);
			if (ID_INDEX >= 0)
			{
				final int TITLE_INDEX = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
				final int ALBUM_INDEX = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
				final int ARTIST_INDEX = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
				final int DURATION_INDEX = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
				final int YEAR_INDEX = cursor.getColumnIndex(MediaStore.Audio.Media.YEAR);
				final int TRACK_INDEX = cursor.getColumnIndex(MediaStore.Audio.Media.TRACK);
				// Positions count from 0 within this call, not from the list's current size.
				int position = 0;
				// The do-while adds the first row before the limit is checked, so a limit of 0 or
				// less still loads one row. A limit of 3 on a 10-row cursor loads rows 0 to 2.
				do
				{
					Track curr = new Track(1);
					curr.position = position;
					// The row id sets both id and musicId.
					curr.id = curr.musicId = cursor.getLong(ID_INDEX);
					// A column missing from the cursor leaves that field as new Track(1) set it.
					if (TITLE_INDEX >= 0)
					{
						curr.title = cursor.getString(TITLE_INDEX);
					}
					if (ALBUM_INDEX >= 0)
					{
						curr.album = cursor.getString(ALBUM_INDEX);
					}
					if (ARTIST_INDEX >= 0)
					{
						curr.artist = cursor.getString(ARTIST_INDEX);
					}
					if (TRACK_INDEX >= 0)
					{
						curr.trackNumber = cursor.getInt(TRACK_INDEX);
					}
					if (DURATION_INDEX >= 0)
					{
						curr.duration = cursor.getInt(DURATION_INDEX);
					}
					if (YEAR_INDEX >= 0)
					{
						curr.year = cursor.getInt(YEAR_INDEX);
					}
					add(curr);
					++position;
				}
				while (position < limit && cursor.moveToNext());
			}
		}
	}
}
