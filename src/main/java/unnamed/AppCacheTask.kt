/*
 * Scans installed apps and deletes the ones the user checked, keeping one app list in the
 * companion object that all instances share. The first executeAsync scan fills that list. Later
 * scans return new AppInfo objects built from its entries that are not hidden. executeWithObject
 * marks each deleted app's path hidden in the list before calling FileRemover, so the next scan
 * leaves that app out. The companion's helpers are synchronized on the companion, so updates and
 * reads of the list don't interleave.
 */
package unnamed

import android.text.TextUtils

class AppCacheTask : BaseScanner(11, "") {

    fun executeWithObject(callback: CleaningView, selected: Any) {
        executeClean(callback) {
            // This cast only checks that selected is a List, so a list of anything other than
            // AppInfo fails later, when an element is read.
            val list = selected as List<AppInfo>
            if (list.size != 0) {
                for (i in list.indices) {
                    if (list[i].isChecked) {
                        val path = list[i].path
                        hideAppByPath(path)
                        FileRemover.remove(path, appContext)
                    }
                }
            }
            CleanStatus.markCleaned(10)
            null
        }
    }

    fun executeAsync(callback: CleaningView) {
        executeScan(callback) {
            // Null means no scan has run yet. After one scan, even an empty result leaves a
            // non-null list, so AppScanner runs only the first time.
            if (appList == null) {
                val apps = AppScanner.scanApps(appContext, false, false)
                replaceAppList(apps)
                apps
            } else {
                val apps = getVisibleApps()
                for (i in apps.indices) {
                    // Checks are cleared so that every rescan starts with nothing selected.
                    apps[i].isChecked = false
                }
                apps
            }
        }
    }

    companion object {
        private var appList: List<AppInfo>? = null

        @Synchronized
        private fun replaceAppList(list: List<AppInfo?>?) {
            appList = ArrayList()
            if (list != null && list.size != 0) {
                for (i in list.indices) {
                    val app = list[i]
                    if (app != null) {
                        (appList as ArrayList<AppInfo>).add(AppInfo(app))
                    }
                }
            }
        }

        @Synchronized
        private fun hideAppByPath(path: String?) {
            if (appList != null) {
                for (i in appList!!.indices) {
                    // TextUtils.equals also matches when both paths are null.
                    if (TextUtils.equals(appList!![i].path, path)) {
                        appList!![i].isHidden = true
                    }
                }
            }
        }

        @Synchronized
        private fun getVisibleApps(): List<AppInfo> {
            val list: MutableList<AppInfo> = ArrayList()
            if (appList != null) {
                for (i in appList!!.indices) {
                    if (!appList!![i].isHidden) {
                        list.add(AppInfo(appList!![i]))
                    }
                }
            }
            return list
        }
    }
}
