/*
 * Collects stateless Android helpers for launching activities, permission and theme lookups,
 * display metrics, lifecycle checks, time-outs, gesture-navigation detection and size formatting.
 * The methods mostly stand alone. hasGestureNavigation builds on getDisplayMetrics, and
 * checkGestureInsets and isMainProcess write their results into AppRuntime, which holds the
 * process check after its first read.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import kotlin.math.max
import kotlin.math.min

object AppUtils {

    /**
     * Returns false when startActivity throws any Exception, and true otherwise. A context that is
     * not an Activity has no task to launch into, so FLAG_ACTIVITY_NEW_TASK is added to the
     * caller's intent object itself.
     */
    @JvmStatic
    fun startActivitySafely(context: Context, intent: Intent): Boolean {
        try {
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)
        } catch (e: Exception) {
            return false
        }
        return true
    }


    fun hasPermission(context: Context, permission: String): Boolean {
        // Prior to Marshmallow it is always true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }

        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * An empty array yields true, and the first missing permission ends the loop.
     */
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
        for (permission in permissions) {
            if (!hasPermission(context, permission)) {
                return false
            }
        }
        return true
    }

    /**
     * Reads one theme attribute from index 0 of a single-entry array and recycles the TypedArray
     * before returning. defColor is a color resource id, and it is resolved even when the
     * attribute is present.
     */
    fun getThemeColor(context: Context, attr: Int, defColor: Int): Int {
        val ta = context.obtainStyledAttributes(intArrayOf(attr))
        val result = ta.getColor(0, context.resources.getColor(defColor))
        ta.recycle()
        return result
    }

    fun getThemeDimension(context: Context, attr: Int, defDimen: Int): Int {
        val ta = context.obtainStyledAttributes(intArrayOf(attr))
        // A defDimen of 0 gives 0 as the fallback without looking up any resource.
        val result = ta.getDimensionPixelSize(0, if (defDimen == 0) 0 else getAppDimensionPixelSize(defDimen))
        ta.recycle()
        return result
    }

    /**
     * getRealMetrics reports the full display size, system bars included. If the service lookup or
     * the cast fails, a 100 × 100 metrics object is returned instead.
     */
    fun getDisplayMetrics(context: Context): DisplayMetrics {
        val displayMetrics = DisplayMetrics()

        try {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            windowManager.defaultDisplay.getRealMetrics(displayMetrics)

        } catch (e: Exception) {
            displayMetrics.widthPixels = 100
            displayMetrics.heightPixels = 100
        }

        return displayMetrics
    }

    fun isFragmentAlive(fragment: Fragment): Boolean {
        return !(fragment.isDetached || fragment.activity == null || fragment.activity!!.isFinishing)
    }

    fun isActivityAlive(page: ActivityListener) = !page.activity.isFinishing

    /**
     * Computed on the first read and then served from AppRuntime.isMainProcess. It is true only
     * when the process name is non-empty and equals the package name.
     */
    val isMainProcess: Boolean
        get() {
            val application = BaseApp.get().applicationContext
            if (AppRuntime.isMainProcess == null) {
                val currentProcessName = ProcessUtils.getProcessName(application)
                AppRuntime.isMainProcess = !TextUtils.isEmpty(currentProcessName) && currentProcessName == application.packageName
            }
            return AppRuntime.isMainProcess!!
        }

    /**
     * Example: start 1000, now 1500 and timeout 300 give an interval of 500, so the time has
     * expired. A negative interval, where start is later than now, also counts as expired.
     */
    fun isTimeExpired(start: Long, timeout: Long): Boolean {
        val interval = System.currentTimeMillis() - start
        return interval < 0 || interval > timeout
    }

    private val tempRect = Rect()

    fun hasGestureNavigation(context: Context, insets: WindowInsets): Boolean {
        val hasGesture: Boolean

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            hasGesture = false
        } else {
            val metrics = getDisplayMetrics(context)
            // Screens taller than 16:9 with only a small bottom gesture inset
            val ratio = max(metrics.widthPixels, metrics.heightPixels) / min(metrics.widthPixels, metrics.heightPixels).toFloat()
            // Example: a 1080 × 2340 display gives 2340 / 1080 ≈ 2.17, which is above 1.7777778,
            // so the result then rests on the inset check alone.
            hasGesture = ratio > 1.7777778f && insets.systemGestureInsets.bottom < dpToPx(40)
        }

        return hasGesture
    }

    /**
     * Also requires a BaseFragment2 whose isPageVisible is true. Any other Fragment type gives
     * false.
     */
    fun canShowFragment(fragment: Fragment): Boolean {
        return isFragmentAlive(fragment) && fragment is BaseFragment2 && fragment.isPageVisible
    }

    fun onSettingChanged(enabled: Boolean) {

    }

    fun formatSize(size: Long): String {
        return ByteFormatter.humanReadableByteCountBin(size)
    }


    fun formatSizeCompact(size: Long): String {
        return ByteFormatter.humanReadableByteCountBinCompact(size)
    }

    fun formatGigabytes(size: Long): String {
        // Example: 1,610,612,736 bytes / 1024³ = 1.5, which is passed to formatFloat with 1 as its
        // second argument.
        return formatFloat(size / 1024f / 1024f / 1024f, 1)
    }

    /**
     * Only ever sets the flag to true. A later call that finds no gesture navigation leaves an
     * earlier true in place.
     */
    fun checkGestureInsets(context: Context, insets: WindowInsets) {
        if (hasGestureNavigation(context, insets)) {
            AppRuntime.gestureNavigationExists = true
        }
    }

}
