package unnamed

import android.Manifest
import android.content.Context

object PermissionConfig {
    private const val PREFS = "permission_config"
    private const val KEY_START_CLICKED = "start_clicked"

    /** Runtime permissions the splash asks for. */
    fun requiredPermissions(): Array<String> =
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** The user accepted the terms with the start button. */
    fun onStartClicked() {
        prefs().edit().putBoolean(KEY_START_CLICKED, true).apply()
    }

    fun isStartClicked(): Boolean = prefs().getBoolean(KEY_START_CLICKED, false)

    private fun prefs() = BaseApp.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
