package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service: no events are sent anywhere, each one is written as a line
 * to the Android log (tag "AnalyticsTracker"). The context argument stays because callers pass it.
 */
public class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";
    /** Service and exception events; logged at INFO. */
    public static final int levelFirst = 1;
    /** User actions and screens; logged at DEBUG. */
    public static final int levelThird = 3;

    public static void trackEvent(Context context, String event, String label, int level) {
        Log.println(level == levelFirst ? Log.INFO : Log.DEBUG, TAG, event + " [" + label + "]");
    }

    public static void logEvent(Context context, String event) {
        trackEvent(context, event, "", levelThird);
    }

    public static void trackStart(Context context, int toolType) {
        trackEvent(context, "Tool_Start", String.valueOf(toolType), levelThird);
    }

    public static void trackFinish(Context context, int toolType) {
        trackEvent(context, "Tool_Finish", String.valueOf(toolType), levelThird);
    }

    public static void trackNotificationClick(Context context, String label) {
        trackEvent(context, "NotificationClean_Click", label, levelThird);
    }

    public static void trackSceneClick(Context context, String label) {
        trackEvent(context, "Scene_Click", label, levelThird);
    }

    public static void trackJunkCleanClick(Context context, String label) {
        trackEvent(context, "JunkClean_Click", label, levelThird);
    }

    public static void trackResultPageClick(Context context, String label) {
        trackEvent(context, "ResultPage_Click", label, levelThird);
    }

    public static void trackAlarmNotification(Context context, int code) {
        trackEvent(context, "Alarm_Notification_Click", String.valueOf(code), levelThird);
    }
}
