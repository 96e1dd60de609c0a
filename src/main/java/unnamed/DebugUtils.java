/*
 * Helpers for debug features: a debuggable-flag check and the PendingIntent builder used for
 * widget buttons.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

public class DebugUtils {

    /**
     * True for a debuggable build (read from the application flags, so no BuildConfig is needed).
     */
    public static boolean isDebug() {
        return (BaseApp.get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Activity PendingIntent for a widget button; each request code keeps its own extras.
     */
    public static PendingIntent createPendingIntent(Context context, int requestCode, Intent intent) {
        // Needed because the context may not be an activity; the flag is added to the caller's own
        // intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Android 12 requires a mutability flag.
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
