package app.listeners;

/**
 * Hears when the main pager's adapter makes a page (app.playlist2.TabPagerAdapter).
 */
public interface PageRequestListener {
    void onPageRequested(int page);
}
