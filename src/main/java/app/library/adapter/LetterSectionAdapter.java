/*
 * Shows the section letters that SectionedNameAdapter built. Each position shows sections[i] in a
 * list_item_letter view, and a recycled view reuses the LetterViewHolder stored as its tag.
 */
package app.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import player.api.Disposable;

import jalrevik.reel.tape.recorder.R;

public final class LetterSectionAdapter extends SectionedNameAdapter {
    public LetterSectionAdapter(Context context, ArrayList list) {
        super(context, list);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        LetterViewHolder letterViewHolder;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_letter, viewGroup, false);
            letterViewHolder = new LetterViewHolder(view);
            view.setTag(letterViewHolder);
        } else {
            letterViewHolder = (LetterViewHolder) view.getTag();
        }
        String[] letters = sections;
        // A missing array or an out-of-range position gives null. The text is then left as it was,
        // so a recycled view keeps its old letter.
        String letter = (letters == null || i < 0 || i >= letters.length) ? null : letters[i];
        if (letter != null) {
            letterViewHolder.letterView.setText(letter);
        }
        return view;
    }

    /**
     * Caches the letter TextView so that recycled views skip findViewById.
     */
    public static final class LetterViewHolder implements Disposable {
        public TextView letterView;

        public LetterViewHolder(View view) {
            letterView = (TextView) view.findViewById(R.id.letter);
        }

        @Override
        public final void dispose() {
            letterView = null;
        }
    }
}
