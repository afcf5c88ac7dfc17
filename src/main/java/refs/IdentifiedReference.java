package refs;

import java.lang.ref.SoftReference;
import java.util.UUID;

/**
 * A soft reference to a live screen, tagged with the id it was registered under, so that the
 * screen can remove exactly its own entry (androidx.lifecycle.AppUtils.removeReferenceById).
 */
public class IdentifiedReference extends SoftReference<Object> {
    public final UUID id;

    public IdentifiedReference(UUID id, Object referent) {
        super(referent);
        this.id = id;
    }
}
