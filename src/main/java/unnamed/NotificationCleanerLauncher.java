package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.notification.NotificationCleanActivity;
import com.notification.NotificationCleanGuideActivity;

public class NotificationCleanerLauncher {

    /**
     * Opens the notification cleaner when notification access is granted, else its guide, which
     * asks for the access first.
     */
    public static void launch(Context context) {
        Class<?> target = PermissionChecker.hasNotificationAccess(context)
                ? NotificationCleanActivity.class : NotificationCleanGuideActivity.class;
        AppUtils.startActivitySafely(context, new Intent(context, target));
    }

    public static void launchWithStats(Activity activity) {
        ActionLogger.log(22);
        launch(activity);
    }
}
