/*
 * Sets the static instance first, so code run during AppConfig initialization can already call
 * BaseApp.get(). After that, uncaught exceptions go to the event logger through the crash handler.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.MutableLiveData

/** The application: holds the app-wide event bus and installs the crash handler. */
class BaseApp : Application() {
    val eventBus = MutableLiveData<BusEvent>()

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppConfig.instance.initialize()
        CrashHandler.install(this, Thread.UncaughtExceptionHandler { _, e ->
            AppConfig.instance.getEventLogger().logException(e)
        })
    }

    companion object {
        private lateinit var instance: BaseApp

        /**
         * Throws if called before onCreate has set the lateinit instance.
         */
        @JvmStatic
        fun get(): BaseApp = instance
    }
}
