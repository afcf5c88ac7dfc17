package jalrevik.reel.tape.recorder;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Host fix: Robolectric's AsyncTask shadow hands the real executeOnExecutor a new Object[] of the
 * params, so a task declared doInBackground(Track[]) fails its cast; on a device the caller's
 * array arrives as it is. This passes the caller's array through unchanged.
 */
@Implements(AsyncTask.class)
public class ShadowTypedAsyncTask<Params, Progress, Result> extends ShadowPausedAsyncTask<Params, Progress, Result> {
    @RealObject
    private AsyncTask<Params, Progress, Result> task;

    @Override
    @Implementation
    protected AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
        return reflector(Direct_.class, task).executeOnExecutor(executor, params);
    }

    @ForType(AsyncTask.class)
    interface Direct_ {
        @Direct
        AsyncTask executeOnExecutor(Executor executor, Object[] params);
    }
}
