/*
 * Helpers for the MediaStore queries in this package: turning an id list into SQL IN text,
 * collecting the distinct values of one column from a genre's music members, and dropping LIMIT
 * text from API 30 on.
 */
package app.music.query;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;

import java.util.ArrayList;

public final class MediaUtils
{
    /**
     * Joins ids with commas and no spaces, so [3, 7, 12] gives "3,7,12"; an empty list gives an
     * empty string.
     */
    public static String joinIds(ArrayList<Long> ids)
    {
        StringBuilder sb = new StringBuilder();

        for (Long id : ids)
        {
            if (sb.length() > 0)
                sb.append(',');

            sb.append(id);
        }

        return sb.toString();
    }

    /**
     * Reads column from each music member of genre parent and keeps each value once, in first-seen
     * order; ids.contains makes this quadratic in the number of distinct values.
     */
    public static ArrayList<Long> queryIdsByColumn(ContentResolver resolver, long parent, String column)
    {
        ArrayList<Long> ids = new ArrayList<>();

        Cursor cursor = resolver.query(
                MediaStore.Audio.Genres.Members.getContentUri("external", parent),
                null,
                "is_music != 0 ", null,
                null);

        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                int idIndex = cursor.getColumnIndex(column);

                do
                {
                    long itemId = cursor.getLong(idIndex);

                    if (!ids.contains(itemId))
                        ids.add(itemId);
                }
                while (cursor.moveToNext());
            }

            cursor.close();
        }

        return ids;
    }

    // Returns the given suffix only below API 30, an empty string otherwise
    public static String limitSuffix(String sortOrder)
    {
        // Callers append the result to "title_key", giving "title_key LIMIT 1" below API 30 and
        // plain "title_key" from API 30 on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? "" : sortOrder;
    }
}
