package unnamed

/**
 * Reports the end of a security scan that found nothing to fix, when no clean screen opens to
 * report it.
 */
object ScanReporter : CleaningView {
    override fun onFinished() {
        AnalyticsTracker.trackFinish(BaseApp.get(), 8)
    }
}
