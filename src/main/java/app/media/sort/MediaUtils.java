/*
 * Static helpers for track lists: title comparison that ignores case and, when the IgnoreArticles
 * preference is on, leading articles; in-place sorting of a TrackList by a SongSortOrder, through
 * a comparator or a shuffle; and recovery of a track's file path from its Uri when none is stored.
 * sortTracksBySetting reads the order from AppSettings and hands it to sortTracks. resolveFilePath
 * rewrites document Uris into MediaStore or download Uris before querying the content resolver.
 */
package app.media.sort;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import logging.ErrorLogger;
import app.media.model.SongSortOrder;
import app.media.order.IndexComparator;
import model.Track;
import app.playlist3.TrackList;
import settings.AppSettings;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Random;

public final class MediaUtils {

	/**
	 * Lower-cases both titles in Locale.ROOT, so the result doesn't depend on the device locale; a
	 * null title throws. With articles ignored, "The Band" against "Abba" compares "band" with
	 * "abba" and returns a positive value.
	 */
	public static int compareTitles(String title1, String title2) {
		final Locale rootLocale = Locale.ROOT;
		title1 = title1.toLowerCase(rootLocale);
		title2 = title2.toLowerCase(rootLocale);
		// The preference is read only on the first call, defaulting to true, and then cached in
		// AppSettings.
		if (!AppSettings.ignoreArticlesLoaded) {
			AppSettings.ignoreArticles = AppSettings.prefs.getBoolean("IgnoreArticles", true);
			AppSettings.ignoreArticlesLoaded = true;
		}
		if (AppSettings.ignoreArticles) {
			return stripArticles(title1).compareTo(stripArticles(title2));
		}
		return title1.compareTo(title2);
	}

	/**
	 * File.lastModified gives 0 for a missing file, and a null path throws from the File
	 * constructor, which is caught and also gives 0.
	 */
	public static Long getLastModified(String filePath) {
		try {
			final File file = new File(filePath);
			return file.lastModified();
		} catch (Exception e) {
			ErrorLogger.log(e);
			return 0L;
		}
	}

	/**
	 * Expects lower-cased input and removes leading articles. Example: "the band of a day"
	 * becomes "band of a day".
	 */
	public static String stripArticles(String title) {
		final String[] articles = new String[] { "the ", "an ", "a " };
		// Articles are tested in this order and each at most once, so "the a band" loses both ("a
		// band", then "band") while "a the band" only becomes "the band"; a title equal to "the"
		// is kept, as the trailing space is required.
		for (String article : articles) {
			if (title.startsWith(article)) {
				title = title.substring(article.length()).trim();
			}
		}
		return title;
	}

	/**
	 * Sorts the list in place. Shuffle shuffles with a new Random and returns without sorting. A null
	 * sortOrder throws from the switch.
	 */
	public static void sortTracks(
		Context context,
		final SongSortOrder sortOrder,
		final TrackList tracks
	) {
		// An order not listed in the switch leaves this null, and the list keeps its current
		// order.
		Comparator<Track> comparator = null;
		switch (sortOrder) {
			case ByArtistAndAlbumName:
				comparator = new IndexComparator(1);
				break;
			case ByArtistAndAlbumYear:
				comparator = new ArtistComparator();
				break;
			case ByAlbumName:
				comparator = new AlbumComparator();
				break;
			case ByAlbumYear:
				comparator = new GenreComparator();
				break;
			case BySong:
				comparator = new DurationComparator(0);
				break;
			case ByTrackNumber:
				comparator = new DateAddedComparator();
				break;
			case ByFileName:
				comparator = new TitleComparator(context);
				break;
			case ByFilePath:
				comparator = new TrackNumberComparator(context);
				break;
			case ByFolderAndTrackNumber:
				comparator = new FolderComparator(context);
				break;
			case ByMediaLibraryIndex:
				comparator = new YearComparator();
				break;
			case NewestFirst:
				comparator = new PathComparator(context);
				break;
			case OldestFirst:
				comparator = new SizeComparator(context);
				break;

			case Shuffle:
				Collections.shuffle(tracks, new Random());
				return;
		}
		if (comparator != null) {
			Collections.sort(tracks, comparator);
		}
	}

	public static void sortTracksBySetting(Context context, TrackList tracks) {
		final SongSortOrder sortOrder = AppSettings.getSortOrder();
		sortTracks(context, sortOrder, tracks);
	}

	public static void resolveFilePath(Context context, Track track) {
		// Runs only when no path is stored; a track that already has one is left alone.
		if (TextUtils.isEmpty(track.filePath)) {
			Uri uri = track.getUri();

			// DocumentProvider
			final String docId;
			String filePath = null;
			String selection = null;
			String[] selectionArgs = null;

			if (DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
				if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
					docId = DocumentsContract.getDocumentId(uri);
					// Ids here look like "volume:relative/path". Only the primary volume is resolved,
					// other volumes leave filePath unset. Example: "primary:Music/a.mp3" becomes
					// "<external dir>/Music/a.mp3". An id with no colon throws.
					final String[] split = docId.split(":");
					if ("primary".equalsIgnoreCase(split[0])) {
						track.filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
					}
					return;
				} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
					docId = DocumentsContract.getDocumentId(uri);
					// The document id is parsed as a number and appended to the public downloads
					// Uri; a non-numeric id throws NumberFormatException outside the try below.
					uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
							Long.valueOf(docId));
				} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
					docId = DocumentsContract.getDocumentId(uri);
					// Ids look like "type:id", so "audio:42" queries the external audio table with
					// _id=42; a type other than image, video or audio keeps the document Uri but
					// still applies the _id selection.
					final String[] split = docId.split(":");
					final String type = split[0];
					if ("image".equals(type)) {
						uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					} else if ("video".equals(type)) {
						uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					} else if ("audio".equals(type)) {
						uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
					}
					selection = "_id=?";
					selectionArgs = new String[]{
							split[1]
					};
				}
			}
			// MediaStore (and general)
			if ("content".equalsIgnoreCase(uri.getScheme())) {
				// MediaStore.Images.Media.DATA is the shared _data column, so the same projection
				// serves the audio and video tables.
				final String[] projection = {
						MediaStore.Images.Media.DATA
				};
				Cursor cursor = null;
				try {
					cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
					if (cursor != null) {
						final int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						if (cursor.moveToFirst()) {
							filePath = cursor.getString(column_index);
						}
					}
				} catch (Exception e) {
					// A failed query is logged and leaves filePath null.
					ErrorLogger.logFormat(e, "Exception was thrown on attempt to get real path by URI from MediaStore, uri = %s", uri.getPath());
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			} else if ("file".equalsIgnoreCase(uri.getScheme())) {
				// File
				filePath = uri.getPath();
			}
			// Every case not resolved above stores null, including other schemes and an empty
			// query result.
			track.filePath = filePath;
		}
	}
}
