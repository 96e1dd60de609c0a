package unnamed

import android.content.Context
import android.content.pm.PackageManager

object AppChecker {

    /** True if the package is installed (it must be listed in the manifest's queries on API 30+). */
    fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
