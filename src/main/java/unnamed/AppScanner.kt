/*
 * Walks shared storage for files ending in .apk, then asks the package manager to parse each one
 * as an archive. Files that parse get a package name, a version, a label and an installed flag.
 * Files that do not parse keep only their path, size and file name. Results come back in the order
 * they were found, with no duplicates.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import java.io.File

/**
 * Finds APK files on shared storage and reads each one's package, label and version.
 */
object AppScanner {
    /**
     * Looks three folder levels below the storage root plus all of Download/, skipping hidden
     * folders. withIcons and deep are kept for the callers, which pass false for both: AppInfo holds
     * no icon (the rows load it by package name) and no caller asks for a deep walk.
     */
    @Suppress("UNUSED_PARAMETER")
    fun scanApps(context: Context, withIcons: Boolean, deep: Boolean): List<AppInfo> {
        val root = Environment.getExternalStorageDirectory()
        // A LinkedHashSet is needed because the root walk already reaches Download/ up to three
        // levels deep, and the second walk would add those files again; the order of first
        // discovery is kept.
        val files = LinkedHashSet<File>()
        collect(root, 3, files)
        collect(File(root, Environment.DIRECTORY_DOWNLOADS), Int.MAX_VALUE, files)
        val pm = context.packageManager
        val apps = ArrayList<AppInfo>()
        for (file in files) {
            val app = AppInfo()
            app.path = file.absolutePath
            app.size = file.length()
            app.name = file.name
            // A file the package manager cannot parse, whether it throws or returns null, still
            // makes an entry, named after its file.
            val archive = try {
                pm.getPackageArchiveInfo(file.absolutePath, 0)
            } catch (e: Exception) {
                null
            }
            if (archive != null) {
                app.packageName = archive.packageName
                app.versionCode = versionOf(archive)
                // Pointing both source dirs at the file lets loadLabel read the label from the
                // archive's own resources; without applicationInfo the file name stays as the
                // name.
                archive.applicationInfo?.let {
                    it.sourceDir = file.absolutePath
                    it.publicSourceDir = file.absolutePath
                    app.name = it.loadLabel(pm).toString()
                }
                // Installed only if the same package is on the device at an equal or newer
                // version: archive 5 with installed 7 gives true, installed 4 gives false, and not
                // installed gives false.
                app.installed = try {
                    versionOf(pm.getPackageInfo(archive.packageName, 0)) >= app.versionCode
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
            }
            apps.add(app)
        }
        return apps
    }

    /**
     * onEnter prunes any folder whose name starts with a dot but always lets the start folder in;
     * the filter then keeps regular files with an .apk suffix in any letter case.
     */
    private fun collect(dir: File, maxDepth: Int, out: MutableSet<File>) {
        dir.walkTopDown().maxDepth(maxDepth)
            .onEnter { it == dir || !it.name.startsWith(".") }
            .filter { it.isFile && it.name.endsWith(".apk", ignoreCase = true) }
            .forEach { out.add(it) }
    }

    /**
     * From Android P, longVersionCode is used, which also holds the major part; older systems only
     * have the int code.
     */
    @Suppress("DEPRECATION")
    private fun versionOf(info: android.content.pm.PackageInfo): Long =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
}
