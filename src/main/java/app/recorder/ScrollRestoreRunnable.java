/*
 * Scrolls the RecordersFragment's scrollView to vertical offset y, reading that field at the
 * moment it runs.
 */
package app.recorder;

public final class ScrollRestoreRunnable implements Runnable {

    public final RecordersFragment fragment;
    public final int y;

    public ScrollRestoreRunnable(RecordersFragment fragment, int y) {
        this.fragment = fragment;
        this.y = y;
    }


    @Override
    public final void run() {
        fragment.scrollView.scrollTo(0, y);
    }
}
