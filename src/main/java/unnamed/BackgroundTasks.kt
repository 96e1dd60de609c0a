/*
 * Turns system broadcasts into scene codes and shows at most one scene notification per pause
 * window. start registers a single receiver under two filters on the application context, so it
 * lives as long as the process. The pause kept in AlarmPreferences is the shared state: each
 * prompt shown opens a new window that silences every later event until the window runs out.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Runtime receiver for the system events that raise a scene prompt. Since Android 8 these
 * broadcasts no longer reach manifest receivers, so the long-running service registers this one.
 */
object BackgroundTasks {
    /**
     * Set on the first start, so later calls return at once.
     */
    private var started = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // EXTRA_REPLACING is true for the removed and added pair sent when an app is updated,
            // so updates raise no install or uninstall prompt.
            val replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
            // 0 means no prompt; install and uninstall also give 0 when their setting is off.
            val code = when (intent.action) {
                Intent.ACTION_PACKAGE_ADDED -> if (!replacing && AlarmPreferences.isInstallScanEnabled()) 3005 else 0
                Intent.ACTION_PACKAGE_REMOVED -> if (!replacing && AlarmPreferences.isUninstallScanEnabled()) 3006 else 0
                Intent.ACTION_BATTERY_LOW -> 3007
                Intent.ACTION_POWER_CONNECTED -> 3008
                Intent.ACTION_POWER_DISCONNECTED -> 3009
                Intent.ACTION_USER_PRESENT -> 3010
                else -> 0
            }
            // At most one prompt every 2 h; unlocking would otherwise prompt each time.
            if (code == 0 || AlarmPreferences.getPauseRemaining() > 0) return
            NotificationCenter.getInstance().showSceneNotification(code)
            // The pause starts only after a prompt was shown, so ignored events never extend it;
            // 7200000 ms is two hours.
            AlarmPreferences.setPauseDuration(7200000L)
        }
    }

    /** Registers the receiver once per process; later calls do nothing. */
    fun start() {
        if (started) return
        started = true
        val context = BaseApp.get()
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        filter.addAction(Intent.ACTION_USER_PRESENT)
        filter.addAction(Intent.ACTION_BATTERY_LOW)
        context.registerReceiver(receiver, filter)
        val packageFilter = IntentFilter()
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        // Package broadcasts carry a package: data URI, and a filter with no data scheme does not
        // match them, which is why these actions need their own filter.
        packageFilter.addDataScheme("package")
        context.registerReceiver(receiver, packageFilter)
    }
}
