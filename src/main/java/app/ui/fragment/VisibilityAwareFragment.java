package app.ui.fragment;

/**
 * A page (fragment, or the activity holding pages) that hears when it is shown or hidden, and a
 * screen that jalrevik.util.AppUtils.propagateFlag can flag. Pages that keep nothing to do on
 * either leave the bodies empty.
 */
public interface VisibilityAwareFragment {

    /** Called by the pager activity when its pages are shown (true) or hidden (false). */
    default void setFragmentsVisible(boolean visible) {
    }

    /** Called by AppUtils.propagateFlag on live screens of the class it names. */
    default void setFlag(boolean flag) {
    }
}
