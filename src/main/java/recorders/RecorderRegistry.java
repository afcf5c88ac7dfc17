package recorders;

import java.util.ArrayList;

import app.theme.SelectableList;

/**
 * The reel list loaded at start (AppUtils.initialize) and its selection.
 */
public final class RecorderRegistry {
    public static ArrayList<Object> recorderItems;
    public static SelectableList<Object> recorderSelection;
}
