// Stands in for androidx.fragment.app.BackStackRecord (a FragmentTransaction) under its shrunk
// name a_2: built on a manager, it collects operations and commits them on the real manager.
package androidx.fragment.app;

public class a_2 {
    private final FragmentTransaction transaction;

    public a_2(FragmentManager manager) {
        this.transaction = c0_2.real(manager).beginTransaction();
    }

    /** doAddOp: operation 1 adds the fragment to the container, 2 replaces its content. */
    public void e(int containerViewId, Fragment fragment, String tag, int op) {
        if (op == 2) {
            transaction.replace(containerViewId, fragment, tag);
        } else {
            transaction.add(containerViewId, fragment, tag);
        }
    }

    /** remove */
    public a_2 i(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    /** commitInternal(allowStateLoss) */
    public int d(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
