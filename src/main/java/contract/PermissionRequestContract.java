/*
 * Each method hands its arguments to one held RequestPermission and returns its answer unchanged.
 */
package contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Asks for one runtime permission; the result is whether it was granted (the served
 * ActivityResultContracts.RequestPermission does the work).
 */
public final class PermissionRequestContract extends ActivityResultContract<String, Boolean> {
    public final ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();

    @Override
    public Intent createIntent(Context context, String input) {
        return contract.createIntent(context, input);
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        return contract.parseResult(resultCode, intent);
    }

    @Override
    public SynchronousResult<Boolean> getSynchronousResult(Context context, String input) {
        // RequestPermission answers here without launching when the permission is already granted.
        // Otherwise it returns null, so the request is launched.
        return contract.getSynchronousResult(context, input);
    }
}
