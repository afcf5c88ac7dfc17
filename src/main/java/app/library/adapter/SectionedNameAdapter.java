/*
 * Builds an alphabet index over a list of Named items. The constructor maps each uppercased first
 * letter to the first position where it occurs, then sorts the letters into sections. Those
 * letters are also the only entries of this adapter. getPositionForSection maps a section back to
 * its source position through indexByLetter.
 */
package app.library.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import player.api.Named;

public class SectionedNameAdapter extends ArrayAdapter<String> implements SectionIndexer {
    public HashMap<String, Integer> indexByLetter;
    public String[] sections;

    public SectionedNameAdapter(Context context, ArrayList list) {
        // A new empty list is passed so that the adapter holds only the letters added below, not
        // the source items.
        super(context, 0, new ArrayList());
        indexByLetter = new HashMap<>();
        int i = 0;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String name = ((Named) it.next()).getName();
            // Null or empty names are skipped, but i still advances, so stored positions match the
            // source list.
            if (name != null && name.length() >= 1) {
                String letter = name.substring(0, 1).toUpperCase();
                // Only the first occurrence is kept. Example: "beta", "Apple", "bird" give B→0 and
                // A→1; "bird" adds nothing.
                if (!indexByLetter.containsKey(letter)) {
                    indexByLetter.put(letter, Integer.valueOf(i));
                }
            }
            i++;
        }
        ArrayList sortedLetters = new ArrayList(indexByLetter.keySet());
        // Natural String order, so the example gives the sections A, B.
        Collections.sort(sortedLetters);
        sections = new String[sortedLetters.size()];
        for (int index = 0; index < sortedLetters.size(); index++) {
            sections[index] = (String) sortedLetters.get(index);
            super.add(sections[index]);
        }
    }

    @Override
    public final int getPositionForSection(int i) {
        String[] letters = sections;
        // Returns -1 outside the array; otherwise the first source position for that letter, e.g.
        // section 1 ("B") → 0 in the example above.
        return (letters == null || i < 0 || i >= letters.length) ? -1 : indexByLetter.get(letters[i]).intValue();
    }

    @Override
    public final int getSectionForPosition(int i) {
        return 1;
    }

    @Override
    public final Object[] getSections() {
        return sections;
    }
}
