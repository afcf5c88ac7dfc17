// Stands in for the registry provider that androidx.fragment.app.Fragment.registerForActivityResult
// builds (shrunk name p): it hands out the host activity's ActivityResultRegistry.
package androidx.fragment.app;

import androidx.activity.result.ActivityResultRegistry;

public final class p {
    public final Fragment fragment;

    public p(Fragment fragment) {
        this.fragment = fragment;
    }

    /** apply: the registry of the host activity. */
    public ActivityResultRegistry a() {
        return fragment.requireActivity().getActivityResultRegistry();
    }
}
