// Stands in for androidx.fragment.app.FragmentActivity under its shrunk name u_2 (served here by
// AppCompatActivity, a FragmentActivity): its fragment manager is handed out as the shrunk
// manager types, a d0_2 view forwarding to the real one.
package androidx.fragment.app;

import androidx.appcompat.app.AppCompatActivity;

public class u_2 extends AppCompatActivity {
    private d0_2 fragmentManagerView;

    /** The host's fragment manager. */
    public d0_2 G() {
        FragmentManager real = super.getSupportFragmentManager();
        if (fragmentManagerView == null || fragmentManagerView.real != real) {
            fragmentManagerView = new d0_2(real);
        }
        return fragmentManagerView;
    }

    @Override
    public c0_2 getSupportFragmentManager() {
        return G();
    }
}
