package unnamed

import android.app.Activity
import android.content.Intent
import cc.dd.TimerService

object StartupManager {
    /**
     * Called when the main screen opens: restarts the widget's refresh service (gone after any
     * process restart) while the widget is on the home screen, and starts the junk scan in the
     * background. JunkCleaner stores its result in ScanResultHolder and posts it on the event bus.
     */
    fun start(activity: Activity) {
        if (AlarmPreferences.isWidgetEnabled()) {
            activity.startService(Intent(activity, TimerService::class.java))
        }
        JunkCleaner.scan(activity.applicationContext)
    }
}
