/*
 * Each kind keeps only its latest time, in wall-clock milliseconds; apply writes in the
 * background, and a later clean overwrites it.
 */
package unnamed

import android.content.Context

/**
 * Records when a clean of a kind last ran (SharedPreferences "clean_status", key "t_<code>").
 */
object CleanStatus {
    fun markCleaned(code: Int) {
        BaseApp.get().getSharedPreferences("clean_status", Context.MODE_PRIVATE)
            .edit().putLong("t_$code", System.currentTimeMillis()).apply()
    }
}
