package unnamed

import android.app.Activity

object PermissionRequester {
    /** A permission dialog has returned: records the state of each permission. */
    fun onRequestResult(activity: Activity, permissions: Array<String>) {
        permissions.forEach {
            val state = if (AppUtils.hasPermission(activity, it)) "granted" else "denied"
            AnalyticsTracker.trackEvent(activity, "Permission_Result", "$it:$state", AnalyticsTracker.levelThird)
        }
    }
}
