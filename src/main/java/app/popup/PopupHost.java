package app.popup;

import android.content.Context;

/**
 * A popup bound to a context that can be closed.
 */
public abstract class PopupHost {

    public final Context context;

    public PopupHost(Context context) {
        this.context = context;
    }

    public abstract void dismiss();
}
