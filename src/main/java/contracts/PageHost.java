package contracts;

/** A screen that shows pages; getCurrentPage is the shown one. */
public interface PageHost {
    int getCurrentPage();
}
