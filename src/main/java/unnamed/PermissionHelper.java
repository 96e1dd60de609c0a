package unnamed;

import android.app.Activity;

/**
 * The storage checks under the name the big-file and image launchers use; see PermissionChecker.
 */
public class PermissionHelper {

    public static boolean hasStoragePermission(Activity activity) {
        return PermissionChecker.hasStoragePermission(activity);
    }

    public static void requestStoragePermission(Activity activity) {
        PermissionChecker.requestStoragePermission(activity);
    }
}
