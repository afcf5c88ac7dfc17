/*
 * Declares STATUS_OK, a zero status constant used elsewhere, alongside an AsyncTask whose
 * background step throws AbstractMethodError when run.
 */
package app.notification;

import android.os.AsyncTask;

import util.result.TaskResult;

public final class BackgroundTask extends AsyncTask<Void, Void, TaskResult<Boolean>> {
    public static final int STATUS_OK;

    static {
        STATUS_OK = 0;
    }

    @Override
    protected TaskResult<Boolean> doInBackground(Void... voids) {
        throw new AbstractMethodError();
    }
}
