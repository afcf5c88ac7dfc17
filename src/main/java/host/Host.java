package host;

import android.content.Context;

/**
 * What a share card (impressioncore.Impression) is drawn for: the context, already in the card's
 * theme, that its texts, colours and drawing come from.
 */
public class Host {
    public final Context context;

    public Host(Context context) {
        this.context = context;
    }
}
