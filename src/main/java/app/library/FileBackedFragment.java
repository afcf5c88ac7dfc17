/*
 * After the parent's E0 runs, copies the "file_path" and "uri" strings from bundle m into fields
 * that subclasses read. With no bundle they stay null, and any error is only logged.
 */
package app.library;

import android.os.BaseBundle;

import logging.ErrorLogger;

public abstract class FileBackedFragment extends FavoritesBottomSheet {
    public String filePath;
    public String uri;
    public SongInfo track;

    @Override
    public void E0() {
        super.E0();
        try {
            BaseBundle bundle = this.m;
            if (bundle != null) {
                this.filePath = bundle.getString("file_path");
                this.uri = bundle.getString("uri");
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }
}
