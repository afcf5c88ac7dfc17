// Stands in for androidx.fragment.app.FragmentManagerImpl under its shrunk name d0_2: the
// manager type FragmentActivity.G() (the host's own manager) returns; a c0_2 view of it.
package androidx.fragment.app;

public class d0_2 extends c0_2 {
    public d0_2(FragmentManager real) {
        super(real);
    }
}
