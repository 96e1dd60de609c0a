/*
 * Builds a content URI and a view intent typed by the file's extension, then starts it; a null
 * path does nothing.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File

/**
 * Opens a file in another app (ACTION_VIEW through this app's FileProvider).
 */
object FileOpener {
    fun openFile(context: Context, file: FileBean) {
        val path = file.path ?: return
        val target = File(path)
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", target)
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(target.extension.lowercase()) ?: "*/*"
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        AppUtils.startActivitySafely(context, intent)
    }
}
