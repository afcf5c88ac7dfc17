/*
 * Holds mixed Metrics items and sorts them out by the value each one returns from getCount. The
 * values 2, 1, 5 and 3 select items that are cast to Album2, Artist, Genre and Track. Each getter
 * builds a new list on every call. An item whose count matches but whose type differs makes the
 * cast throw ClassCastException.
 */
package app.playlist3;

import java.util.ArrayList;
import java.util.Iterator;

import model.Album2;
import model.Artist;
import model.Genre;
import model.Track;

import player.api.Disposable;
import player.api.Metrics;

public final class MediaItemList extends ArrayList<Metrics> implements Disposable
{	
	@Override
	public final void dispose()
	{
		clear();
	}
		
	public final ArrayList getPlaylists()
	{
		ArrayList<Album2> list = new ArrayList<Album2>();
		for (Metrics item : this) 
		{
			if (item.getCount() == 2)
			{
				list.add((Album2)item);
			}
		}
		return list;
	}

	public final ArrayList getStreams()
	{
		ArrayList<Artist> list = new ArrayList<Artist>();
		for (Metrics item : this)
		{
			if (item.getCount() == 1)
			{
				list.add((Artist)item);
			}
		}
		return list;
	}

	public final ArrayList getPodcasts()
	{
		ArrayList<Genre> list = new ArrayList<Genre>();
		for (Metrics item : this)
		{
			if (item.getCount() == 5)
			{
				list.add((Genre)item);
			}
		}
		return list;
	}

	public final TrackList getTracks()
	{
		TrackList list = new TrackList();
		int position = 0;
		for (Iterator i = iterator(); i.hasNext();)
		{
			Metrics item = (Metrics)i.next();
			if (item.getCount() == 3)
			{
				Track track = (Track)item;
				// The Track objects themselves are added and changed, not copies. Their positions
				// become 0, 1, 2… in the returned list, skipping the items that aren't tracks.
				track.position = position;
				list.add(track);
				++position;
			}
		}
		return list;
	}
}
