package unnamed

/** App-wide configuration; for now the event logger every page logs through. */
class AppConfig private constructor() {
    private var logger: EventLogger? = null

    /** Safe to call any number of times; the logger is created once. */
    @Synchronized
    fun initialize() {
        if (logger == null) {
            logger = AnalyticsEventLogger(BaseApp.get())
        }
    }

    fun getEventLogger(): EventLogger =
        logger ?: throw IllegalStateException("AppConfig.initialize() has not run")

    companion object {
        val instance = AppConfig()
    }
}
