/*
 * Combines an OS-version check with a clean time kept in SharedPreferences: markCleared stores the
 * wall-clock time of a clean, and hasHiddenContent compares the clip's timestamp with it.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * Whether this app can read the clipboard outside its clipboard screen, and whether the clipboard
 * holds a clip newer than the app's last clean.
 */
object ClipboardPermission {
    private const val PREFS = "clipboard_state"
    private const val KEY_CLEARED_AT = "cleared_at"

    /** Before Android 10 any app may read it; from 10 on only with the focus an overlay window gives. */
    @JvmStatic
    fun hasAccess(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Settings.canDrawOverlays(BaseApp.get())

    @JvmStatic
    fun markCleared() {
        BaseApp.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putLong(KEY_CLEARED_AT, System.currentTimeMillis()).apply()
    }

    /**
     * A clip exists that came after the last clean (its text may be unreadable to this app).
     * Without the mark, the empty clip left by ClipboardCleaner before API 28 would count.
     */
    @JvmStatic
    fun hasHiddenContent(): Boolean {
        val context = BaseApp.get()
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
        if (!cm.hasPrimaryClip()) return false
        val clearedAt = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY_CLEARED_AT, 0L)
        // If no clean was ever recorded, any existing clip counts as newer.
        if (clearedAt == 0L) return true
        // ClipDescription timestamps exist only from API 26, so older versions answer false once a
        // mark is saved. Example: cleared at 1000 and clip stamped 1500 gives true; stamped 900
        // gives false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (cm.primaryClipDescription?.timestamp ?: 0L) > clearedAt
    }
}
