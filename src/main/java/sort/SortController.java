package sort;

/**
 * The session's sort state, created by AppUtils.initialize and disposed by releaseCaches.
 */
public final class SortController {
    public int sortingType;

    public void dispose() {
        sortingType = 0;
    }
}
