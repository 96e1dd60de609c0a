package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

public class PermissionChecker {
    private static Context appContext;

    public static void ensureInitialized(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    private static Context context() {
        return appContext != null ? appContext : BaseApp.get();
    }

    /** Whether the user has granted this app notification access (the NotificationListener). */
    public static boolean hasNotificationAccess(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** Whether usage access is granted (app-op GET_USAGE_STATS, or the permission when the op is default). */
    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED;
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /** Whether the app may post notifications. */
    public static boolean hasNotificationPermission() {
        return NotificationManagerCompat.from(context()).areNotificationsEnabled();
    }

    /**
     * Package of the app last moved to the foreground in the past 10 s, from the usage events
     * (needs usage access); null when none is found.
     */
    public static String getForegroundPackage(Context context, ActivityManager activityManager) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(now - 10000L, now);
        String pkg = null;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                pkg = event.getPackageName();
            }
        }
        return pkg;
    }

    /** Whether a service of this class is running (from API 26 the list holds only this app's services). */
    public static boolean isServiceRunning(Class<?> cls, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(cls.getName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasStoragePermission(Activity activity) {
        return AppUtils.INSTANCE.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Asks for the storage runtime permissions with request code 111, the code PermissionBaseActivity
     * and PermissionResultHandler act on; the caller launches again after the grant.
     */
    public static void requestStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, PermissionConfig.INSTANCE.requiredPermissions(),
                PermissionResultHandler.REQUEST_STORAGE);
    }
}
