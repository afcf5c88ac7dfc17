package app.model;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the tape data of a view.
 */
public interface TapeDataSource {

	/**
	 * Points and selected items are raw lists. This interface does not fix their element type.
	 */
	ArrayList getPoints();

	List<RectF> getRects();

	List<Label> getEntries();

	ArrayList getSelectedItems();
}
