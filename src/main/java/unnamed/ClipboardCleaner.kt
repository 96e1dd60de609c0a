/*
 * Clears the system clipboard; without a ClipboardManager nothing happens.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build

object ClipboardCleaner {
    /** Empties the primary clip (before API 28 by replacing it with an empty text clip). */
    fun clear(context: Context) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cm.clearPrimaryClip()
        } else {
            // clearPrimaryClip needs API 28; the empty clip left here still counts as a primary
            // clip.
            cm.setPrimaryClip(ClipData.newPlainText("", ""))
        }
    }
}
