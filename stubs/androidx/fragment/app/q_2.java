// Stands in for the OnPreAttachedListener that androidx.fragment.app.Fragment.registerForActivityResult
// builds (shrunk name q_2): once the fragment is attached, a() registers the contract with the
// host's registry and puts the launcher into the shared reference.
package androidx.fragment.app;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.concurrent.atomic.AtomicReference;

public final class q_2 {
    public final Fragment fragment;
    public final p registryProvider;
    public final AtomicReference reference;
    public final ActivityResultContract contract;
    public final ActivityResultCallback callback;

    public q_2(Fragment fragment, p registryProvider, AtomicReference reference,
               ActivityResultContract contract, ActivityResultCallback callback) {
        this.fragment = fragment;
        this.registryProvider = registryProvider;
        this.reference = reference;
        this.contract = contract;
        this.callback = callback;
    }

    /** onPreAttached */
    @SuppressWarnings("unchecked")
    public void a() {
        String key = fragment.generateActivityResultKey();
        ActivityResultLauncher launcher = registryProvider.a().register(key, fragment, contract, callback);
        reference.set(launcher);
    }
}
