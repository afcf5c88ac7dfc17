package session;

import java.util.UUID;

import refs.IdentifiedReference;

/**
 * An entry of androidx.lifecycle.AppUtils.fragmentReferences (added by registered fragments).
 */
public final class FragmentRegistration extends IdentifiedReference {
    public FragmentRegistration(UUID id, Object fragment) {
        super(id, fragment);
    }
}
