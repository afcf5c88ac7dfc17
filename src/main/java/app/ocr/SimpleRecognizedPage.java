/*
 * Wraps LayoutOptions as a data source that holds only line and word lists. The constructor copies
 * five fields into the superclass, and the line and word getters return the live lists.
 */
package app.ocr;

import android.graphics.RectF;

import app.model.Label;
import app.model.TapeDataSource;
import recorder.LayoutOptions;

import java.util.ArrayList;
import java.util.List;

public final class SimpleRecognizedPage extends LayoutOptions implements TapeDataSource {
    public final ArrayList lineList = new ArrayList();
    public final ArrayList wordList = new ArrayList();

    public SimpleRecognizedPage(LayoutOptions layoutOptions) {
        super(layoutOptions.id, layoutOptions.nameResId, layoutOptions.descriptionResId, layoutOptions.imageResId, layoutOptions.reelType);
    }

    @Override
    public final ArrayList getSelectedItems() {
        return this.lineList;
    }

    @Override
    public final ArrayList getPoints() {
        return this.wordList;
    }

    @Override
    public final List<RectF> getRects() {
        // This page keeps no rectangles or labels, so callers of getRects and getEntries must
        // handle null rather than an empty list.
        return null;
    }

    @Override
    public final List<Label> getEntries() {
        return null;
    }
}
