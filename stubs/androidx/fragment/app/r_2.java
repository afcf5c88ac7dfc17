// Stands in for the ActivityResultLauncher that androidx.fragment.app.Fragment.registerForActivityResult
// returns (shrunk name r_2): it launches through the launcher registered into the shared reference.
package androidx.fragment.app;

import androidx.activity.result.ActivityResultLauncher;

import java.util.concurrent.atomic.AtomicReference;

public final class r_2 {
    public final AtomicReference reference;

    public r_2(AtomicReference reference) {
        this.reference = reference;
    }

    /** launch */
    @SuppressWarnings("unchecked")
    public void a(Object input) {
        ActivityResultLauncher launcher = (ActivityResultLauncher) reference.get();
        if (launcher == null) {
            throw new IllegalStateException("Operation cannot be started before fragment is in created state");
        }
        launcher.launch(input);
    }
}
