/*
 * remove and sizeOf take the same path forms, a file or a folder, so a caller can measure first
 * and remove afterwards, as Removed.delete does.
 */
package unnamed

import android.content.Context
import android.provider.MediaStore
import java.io.File

/**
 * Deletes a file or a whole folder, and drops its MediaStore rows so galleries and file lists
 * forget it.
 */
object FileRemover {
    /** Returns whether the path is gone afterwards; a null or blank path returns false. */
    fun remove(path: String?, context: Context): Boolean {
        if (path.isNullOrBlank()) return false
        val file = File(path)
        file.deleteRecursively()
        try {
            // Matches the path and everything under it: for /sdcard/Foo this includes
            // /sdcard/Foo/a.jpg.
            context.contentResolver.delete(MediaStore.Files.getContentUri("external"),
                "_data=? OR _data LIKE ?", arrayOf(path, "$path/%"))
        } catch (e: Exception) {
            // MediaStore may refuse rows of other apps; the file itself is already handled.
        }
        // Success means the path no longer exists, whatever deleteRecursively or MediaStore
        // reported.
        return !file.exists()
    }

    /** Bytes held by the file or by every file under the folder. */
    fun sizeOf(path: String?): Long {
        if (path.isNullOrBlank()) return 0
        return File(path).walkBottomUp().filter { it.isFile }.sumOf { it.length() }
    }
}
