package unnamed

import android.app.KeyguardManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.clean.booster.junk.cleaner.R
import java.io.File
import kotlin.concurrent.thread

/**
 * The security scan: five checks a device can make without a virus database, rows 4 network,
 * 5 system, 6 virus, 7 payment, 8 privacy. Per row onStep(type, title), then
 * onProgress(type, title, warning: Boolean); at the end onCleanFinished(List<ScanItem>) and
 * onFinished. The findings stay for process() and the clean screen.
 */
class ScanEngine {

    fun scan(context: Context, callback: CleaningView) {
        val app = context.applicationContext
        val main = Handler(Looper.getMainLooper())
        thread(name = "security-scan") {
            val items = ArrayList<ScanItem>()
            val rows = listOf(
                Triple(4, R.string.safe_scan_type_network) { checkNetwork(app) },
                Triple(5, R.string.safe_scan_type_system) { checkSystem(app) },
                Triple(6, R.string.safe_scan_type_virus) { checkUnknownSources(app) },
                Triple(7, R.string.safe_scan_type_payment) { checkPayment(app) },
                Triple(8, R.string.safe_scan_type_privacy) { checkPrivacy(app) })
            for ((type, titleRes, check) in rows) {
                val title = app.getString(titleRes)
                main.post { callback.onStep(type, title) }
                // The rows step visibly one after another.
                Thread.sleep(600)
                val problem = check()
                items.add(ScanItem(type, if (problem == null) 2 else 3, title, problem ?: "", null))
                main.post { callback.onProgress(type, title, problem != null) }
            }
            lastFindings = items
            fixedTypes = emptySet()
            main.post {
                callback.onCleanFinished(items)
                callback.onFinished()
            }
        }
    }

    /**
     * Fixes what an app may fix itself for the last findings: the clipboard (privacy). The other
     * risks need the user in system settings and stay listed. The one caller passes no callback;
     * SecurityOperator reads fixedTypes.
     */
    @Suppress("UNUSED_PARAMETER")
    fun process(context: Context, callback: CleaningView?) {
        if (lastFindings.any { it.level == 3 && it.type == 8 }) {
            ClipboardPermission.markCleared()
            ClipboardCleaner.clear(context)
            fixedTypes = setOf(8)
        } else {
            fixedTypes = emptySet()
        }
    }

    /** A proxy redirects traffic, or (Android 12+) the Wi-Fi in use is open or WEP. */
    private fun checkNetwork(context: Context): String? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (cm.defaultProxy != null) return context.getString(R.string.risk_proxy)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val wifi = cm.getNetworkCapabilities(cm.activeNetwork)?.transportInfo as? WifiInfo
            val security = wifi?.currentSecurityType
            if (security == WifiInfo.SECURITY_TYPE_OPEN || security == WifiInfo.SECURITY_TYPE_WEP) {
                return context.getString(R.string.risk_open_wifi)
            }
        }
        return null
    }

    /** USB debugging is on, or the screen has no lock. */
    private fun checkSystem(context: Context): String? {
        if (Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1) {
            return context.getString(R.string.risk_usb_debugging)
        }
        val keyguard = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        if (!keyguard.isDeviceSecure) return context.getString(R.string.risk_no_screen_lock)
        return null
    }

    /** User apps that no app store installed (and, before Android 8, unknown sources allowed). */
    @Suppress("DEPRECATION")
    private fun checkUnknownSources(context: Context): String? {
        val pm = context.packageManager
        val sideloaded = pm.getInstalledApplications(0)
            .filter { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 && it.packageName != context.packageName }
            .filter {
                try {
                    pm.getInstallerPackageName(it.packageName) == null
                } catch (e: Exception) {
                    false
                }
            }
            .map { pm.getApplicationLabel(it).toString() }
        if (sideloaded.isNotEmpty()) return context.getString(R.string.risk_sideloaded, sideloaded.joinToString(", "))
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O &&
            Settings.Secure.getInt(context.contentResolver, Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1) {
            return context.getString(R.string.risk_unknown_sources)
        }
        return null
    }

    /** A third-party accessibility service can read the screen, or the device is rooted. */
    private fun checkPayment(context: Context): String? {
        val services = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
        val pm = context.packageManager
        val readers = services.orEmpty().split(':').filter { it.contains('/') }.map { it.substringBefore('/') }
            .filter { pkg ->
                try {
                    pm.getApplicationInfo(pkg, 0).flags and ApplicationInfo.FLAG_SYSTEM == 0
                } catch (e: Exception) {
                    false
                }
            }
        if (readers.isNotEmpty()) return context.getString(R.string.risk_accessibility, readers.joinToString(", "))
        val su = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su")
        if (su.any { File(it).exists() }) return context.getString(R.string.risk_rooted)
        return null
    }

    /** The clipboard holds content that other apps may read. */
    private fun checkPrivacy(context: Context): String? =
        if (ClipboardPermission.hasHiddenContent()) context.getString(R.string.risk_clipboard) else null

    companion object {
        /** Findings of the last scan. */
        @Volatile
        var lastFindings: List<ScanItem> = emptyList()

        /** Types that process() fixed for those findings. */
        @Volatile
        var fixedTypes: Set<Int> = emptySet()
    }
}
