/*
 * Gates the junk cleaner behind two checks in a fixed order, and each check ends the call when it
 * sends the user elsewhere; only when both pass does the cleaner open directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.melvolor.JunkCleanerActivity;
import com.ralvanix.JunkCleanGuideActivity;

public class CleanPermissionHelper {

    /**
     * Opens the junk cleaner once its permissions are there: storage first (the caller starts
     * again after the grant), then usage access for app caches through the guide, which opens the
     * cleaner when it closes. A grant the guide has reported is not asked again in this process.
     */
    public static void requestCleanPermission(Activity activity) {
        // Nothing else is checked until storage is granted; the answer to the request goes to the
        // activity, not back to this method.
        if (!PermissionChecker.hasStoragePermission(activity)) {
            PermissionChecker.requestStoragePermission(activity);
            return;
        }
        if (!PermissionChecker.hasUsageAccess(activity) && !JunkGuideState.INSTANCE.getGranted()) {
            activity.startActivity(new Intent(activity, JunkCleanGuideActivity.class));
            return;
        }
        JunkCleanerActivity.Companion.launch(activity);
    }
}
