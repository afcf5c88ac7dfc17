// Stands in for the UMP SDK's task that shows a loaded consent form and tells the listener when it is dismissed.
package tasks;

import android.app.Activity;

public class RequestTask {
    public final Activity activity;
    public final int which;
    public final c6.a_2 listener;

    public RequestTask(Activity activity, int which, c6.a_2 listener) {
        this.activity = activity;
        this.which = which;
        this.listener = listener;
    }
}
