/*
 * Wraps a RecorderInfo as a data source for recognized text. The constructor copies the recorder's
 * seven fields into the superclass. The four interface getters hand back the page's own mutable
 * lists directly, so a caller that adds to a returned list changes the page itself.
 */
package app.ocr;

import android.graphics.RectF;

import app.model.Label;
import app.model.TapeDataSource;
import recorder.RecorderInfo;

import java.util.ArrayList;
import java.util.List;

public final class RecognizedPage extends RecorderInfo implements TapeDataSource {
    public final ArrayList lineList = new ArrayList();
    public final ArrayList wordList = new ArrayList();
    public List<RectF> boxes = new ArrayList();
    public List<Label> labels = new ArrayList();

    public RecognizedPage(RecorderInfo recorderInfo) {
        super(recorderInfo.id, recorderInfo.name, recorderInfo.category, recorderInfo.descriptionResId, recorderInfo.detail, recorderInfo.imageResId, recorderInfo.reelType);
    }

    @Override
    public final ArrayList getSelectedItems() {
        // getSelectedItems serves the line list and getPoints the word list, so the interface
        // names map onto lines and words here.
        return this.lineList;
    }

    @Override
    public final ArrayList getPoints() {
        return this.wordList;
    }

    @Override
    public final List<Label> getEntries() {
        return this.labels;
    }

    @Override
    public final List<RectF> getRects() {
        return this.boxes;
    }
}
