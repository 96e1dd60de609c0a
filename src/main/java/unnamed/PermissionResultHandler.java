package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

/** Acts on the result of a permission request of any com.melvolor activity. */
public final class PermissionResultHandler {
    /** Request code of the storage permission (PermissionChecker.requestStoragePermission). */
    public static final int REQUEST_STORAGE = 111;

    private PermissionResultHandler() {
    }

    /**
     * Storage denied for good (the system no longer shows the dialog): opens the app's settings
     * page, where the user can still grant it.
     */
    public static void handleResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                AppUtils.startActivitySafely(activity, intent);
                return;
            }
        }
    }
}
