/*
 * A Runnable that sends code 7 to one ShareItem; ShareDialog posts one for each non-current item.
 */
package app.dialog;

import app.items.ShareItem;

public final class StopRunnable implements Runnable {
    public final ShareItem item;

    public StopRunnable(ShareItem item) {
        this.item = item;
    }

    @Override
    public final void run() {
        item.send((byte)7);
    }
}
