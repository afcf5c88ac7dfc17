// Stands in for the UMP SDK's consent form. Nothing networked: loading fails at once (no form).
package consent;

import callbacks.ErrorForwarder;
import tasks.RequestTask;

public class Form {
    public void load(RequestTask onLoaded, ErrorForwarder onError) {
        onError.onFailure(new FormFailure("No available form can be built.", 3).toError());
    }
}
