package unnamed

import android.content.Context

/**
 * Stand-in for the analytics service's event logger: no analytics server, every event goes to
 * AnalyticsTracker, which writes it to the Android log.
 */
class AnalyticsEventLogger(private val context: Context) : EventLogger {
    override fun logClick(name: String, params: EventParams?) {
        AnalyticsTracker.trackEvent(context, name, "", AnalyticsTracker.levelThird)
    }

    override fun logEvent(name: String) {
        AnalyticsTracker.logEvent(context, name)
    }

    override fun logException(th: Throwable) {
        AnalyticsTracker.trackEvent(context, "Exception_" + th.javaClass.simpleName, th.message ?: "", AnalyticsTracker.levelFirst)
    }

    override fun logScreen(name: String, params: EventParams?) {
        AnalyticsTracker.trackEvent(context, name + "_Start_Entry", "", AnalyticsTracker.levelThird)
    }
}
