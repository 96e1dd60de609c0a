package unnamed

import android.app.Activity
import android.content.ComponentName
import android.os.Build
import android.service.notification.NotificationListenerService
import com.service.NotificationListener

object NotificationCleanerInit {
    /**
     * With notification access granted but the listener not connected (the system often fails to
     * rebind it, e.g. after an update), asks the system to bind it again.
     */
    fun init(activity: Activity) {
        if (!PermissionChecker.hasNotificationAccess(activity)) return
        val listener = NotificationListener.getInstance()
        if ((listener == null || !listener.connected) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(ComponentName(activity, NotificationListener::class.java))
        }
    }
}
