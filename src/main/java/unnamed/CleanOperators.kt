/*
 * Carries out the clean of each result scene and reports it through CleaningView. Work runs either
 * on a worker thread through cleanInBackground or inside another engine's callback. Every path
 * ends in deliverCleanResult, which posts onCleanFinished and then onFinished to the main thread
 * no earlier than MIN_ANIMATION_MS after the work began. Removed tallies the paths that really
 * disappeared, and filesResult and plural turn its totals into the shown strings. Each operator
 * reads its payload with getTargetData inside start, before any work begins.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.clean.booster.junk.cleaner.R
import com.service.NotificationListener
import java.io.File
import kotlin.concurrent.thread

// The operators of the clean screen (CleaningPresenter picks one per scene). Each does the work of
// its scene and ends with onCleanFinished(CleanResultInfo) and onFinished, computed from what it
// did. The class names are the ones CleaningPresenter gives them; the scene is in each comment.

/** A result is shown no earlier than this after the work started, so the animation is seen. */
private const val MIN_ANIMATION_MS = 2500L

/**
 * postAtTime runs on the uptime clock, so startedAt must come from SystemClock.uptimeMillis, as
 * the callers take it. Example: work begun at 10000 ms and done at 11000 is shown at 12500; if it
 * is done at 13000, that time has passed and it runs as soon as the main thread is free.
 */
internal fun deliverCleanResult(view: CleaningView, startedAt: Long, result: CleanResultInfo) {
    Handler(Looper.getMainLooper()).postAtTime({
        view.onCleanFinished(result)
        view.onFinished()
    }, startedAt + MIN_ANIMATION_MS)
}

/** Runs the work on a worker thread and delivers its result on the main thread. */
internal fun cleanInBackground(view: CleaningView, work: () -> CleanResultInfo) {
    // Taken before the thread starts, so the minimum time counts from the start of the work, not
    // from its end.
    val startedAt = SystemClock.uptimeMillis()
    thread(name = "clean") { deliverCleanResult(view, startedAt, work()) }
}

/** Stops the background apps; returns how many, and how much memory that freed. */
internal fun stopAppsMeasuringMemory(context: Context): Pair<Int, Long> {
    val memoryBefore = MemoryUtils.MemoryInfo.create().availableBytes
    val stopped = JunkCleaner.stopBackgroundApps(context).size
    // Clamped at zero because available memory may also fall between the two reads: 900 MB before
    // and 850 MB after gives 0, not a negative size.
    return stopped to maxOf(0L, MemoryUtils.MemoryInfo.create().availableBytes - memoryBefore)
}

/** What a clean removed: how many paths and how many bytes. */
internal class Removed {
    var count = 0
    var bytes = 0L

    /** Counts the path only when it existed and is gone afterwards. */
    fun delete(context: Context, path: String?) {
        // Measured before removal, since a removed path has no size left; a folder counts as one
        // path carrying all its bytes.
        val size = FileRemover.sizeOf(path)
        // A path that is already missing does not count, and neither does one that remove reports
        // as still present.
        if (path != null && File(path).exists() && FileRemover.remove(path, context)) {
            count++
            bytes += size
        }
    }
}

/** Deletes the file of every checked item (FileBean, or AppInfo for APK records). */
internal fun deleteCheckedItems(items: List<*>?): Removed {
    val context = BaseApp.get()
    val removed = Removed()
    for (item in items.orEmpty()) {
        when {
            item is FileBean && item.isChecked -> removed.delete(context, item.path)
            item is AppInfo && item.isChecked -> removed.delete(context, item.path)
        }
    }
    return removed
}

/**
 * n both picks the plural form and fills its placeholder: plural(id, 3) yields the quantity string
 * for 3 with 3 inserted.
 */
internal fun plural(id: Int, n: Int): String = BaseApp.get().resources.getQuantityString(id, n, n)

internal fun filesResult(removed: Removed, summary: Int) =
    CleanResultInfo(getStringFormatted(R.string.result_freed, formatBytes(removed.bytes)), plural(summary, removed.count))

/** Deletes the checked files of its payload; the summary counts them with the given plural. */
open class FilesOperator(private val summary: Int) : CleaningPresenter.CleanOperator<List<*>>() {
    override fun getAnimationResource() = R.raw.anim_scanning_v2

    override fun start(view: CleaningView) {
        // Read on the calling thread before the worker starts; the worker deletes from this list
        // as it stood then.
        val items = getTargetData()
        cleanInBackground(view) { filesResult(deleteCheckedItems(items), summary) }
    }
}

/** Scene 1, junk and boost: stops background apps and deletes the checked junk items. */
class JunkOperator : CleaningPresenter.CleanOperator<CleanInfo>() {
    override fun getAnimationResource() = R.raw.anim_scanning_v2

    override fun start(view: CleaningView) {
        // Without payload items (notification, widget) the stored scan result is cleaned; without
        // one either, a junk scan runs first and what it checks is cleaned.
        val info = if (hasTargetData()) getTargetData() else null
        val files = info?.files.orEmpty().ifEmpty { ScanResultHolder.getScannedFiles() }
        if (files.isNotEmpty()) clean(view, files)
        else JunkCleaner.addCallback(object : CleaningView {
            // Runs after the fallback scan ends and cleans the scan result as it is then, so the
            // view gets one result after both steps.
            override fun onFinished() = clean(view, ScanResultHolder.getScannedFiles())
        }, true)
    }

    private fun clean(view: CleaningView, files: List<*>) {
        // Only checked ScanInfo entries are cleaned; any other object in the list is dropped.
        val items = files.filterIsInstance<ScanInfo>().filter { it.isChecked }
        cleanInBackground(view) {
            val context = BaseApp.get()
            var stopped = 0
            var memoryFreed = 0L
            val removed = Removed()
            for (item in items) {
                // Items with id 1 are cleaned by stopping background apps and measuring memory
                // instead of deleting paths; each such item does this again.
                if (item.id == 1) {
                    val (n, freed) = stopAppsMeasuringMemory(context)
                    stopped += n
                    memoryFreed += freed
                } else {
                    item.paths.orEmpty().forEach { removed.delete(context, it) }
                }
            }
            // The stored scan result lists what was just removed, so the next scan starts fresh.
            ScanResultHolder.clear()
            // Freed memory is added to deleted bytes, so 40 MB of files and 60 MB of memory show
            // as 100 MB. The summary gets the stopped-app count and the deleted-path count.
            CleanResultInfo(getStringFormatted(R.string.result_freed, formatBytes(removed.bytes + memoryFreed)),
                getStringFormatted(R.string.result_junk_summary, stopped, removed.count))
        }
    }
}

/** Scene 8, security: shows what ScanEngine.process fixed of the last scan's risks. */
class SecurityOperator : CleaningPresenter.CleanOperator<Any>() {
    override fun getAnimationResource() = R.raw.anim_scanning_v2

    override fun getPrimaryColor() = getAppColor(R.color.colorSafe)

    override fun start(view: CleaningView) {
        cleanInBackground(view) {
            // Only findings of level 3 count as risks in this result.
            val risks = ScanEngine.lastFindings.filter { it.level == 3 }
            val fixed = ScanEngine.fixedTypes
            // A risk is fixed when its type is in fixedTypes. Example: 4 risks, 1 of them with an
            // unfixed type, give 3 of 4 resolved and list that one as title: summary.
            val left = risks.filter { it.type !in fixed }
            CleanResultInfo(getStringFormatted(R.string.result_risks_resolved, risks.size - left.size, risks.size),
                if (left.isEmpty()) getAppString(R.string.result_no_risks_left)
                else getAppString(R.string.result_fix_in_settings) + "\n" + left.joinToString("\n") { "${it.title}: ${it.summary}" })
        }
    }
}

/** Scene 9: deletes the selected videos. */
class ImageOperator : FilesOperator(R.plurals.result_videos)

/** Scene 10: deletes the selected WhatsApp files. */
class VideoOperator : FilesOperator(R.plurals.result_whatsapp_files)

/** Scene 11: deletes the checked APK files through AppCacheTask. */
class ClipboardOperator : CleaningPresenter.CleanOperator<List<AppInfo>>() {
    override fun getAnimationResource() = R.raw.anim_scanning_v2

    override fun start(view: CleaningView) {
        val startedAt = SystemClock.uptimeMillis()
        val apps = getTargetData()
        // Only checked files still on storage can be deleted by the clean.
        val present = apps.filter { it.isChecked && it.path != null && File(it.path).exists() }
        // Sizes are taken now, index for index with present, because files deleted by the task can
        // no longer be measured.
        val sizes = present.map { FileRemover.sizeOf(it.path) }
        // The whole payload goes to the task, unchecked items included; only present is counted
        // afterwards.
        AppCacheTask().executeWithObject(object : CleaningView {
            override fun onFinished() {
                val removed = Removed()
                present.forEachIndexed { i, app ->
                    if (!File(app.path).exists()) {
                        removed.count++
                        removed.bytes += sizes[i]
                    }
                }
                deliverCleanResult(view, startedAt, filesResult(removed, R.plurals.result_apk_files))
            }
        }, apps)
    }
}

/** Scenes 13 and 25: deletes the selected big files or app-data files. */
class BatteryOperator : FilesOperator(R.plurals.result_files)

/** Scene 19: deletes the selected images. */
class WidgetOperator : FilesOperator(R.plurals.result_images)

/** Scene 21: clears the clipboard through ClipboardScanner. */
class AppManagerOperator : CleaningPresenter.CleanOperator<List<FileInfo>>() {
    override fun getAnimationResource() = R.raw.anim_scanning_v2

    override fun start(view: CleaningView) {
        val startedAt = SystemClock.uptimeMillis()
        val entries = getTargetData()
        // clearClipboard empties the whole clipboard, so the result counts every text entry it held.
        val clip = (BaseApp.get().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        // The clip is read before clearing. Example: two listed entries and a clip with three
        // non-empty texts give 3; no listed entries give 0; no clip gives the listed count.
        val held = if (entries.isEmpty() || clip == null) entries.size
            else maxOf(entries.size, (0 until clip.itemCount).count { !clip.getItemAt(it).text.isNullOrEmpty() })
        val done = object : CleaningView {
            override fun onFinished() {
                deliverCleanResult(view, startedAt, CleanResultInfo(getAppString(R.string.result_clipboard_cleared),
                    plural(R.plurals.result_entries, held)))
            }
        }
        // With nothing listed there is nothing to clear; the clean is only recorded.
        if (entries.isEmpty()) {
            ClipboardScanner().notifyClipboardCleared(done, entries)
        } else {
            ClipboardScanner().clearClipboard(done, entries)
        }
    }
}

/**
 * Scene 22: dismisses the listed notifications and the tracked apps' notifications still in the
 * shade, and drops the ones the listener holds back.
 */
class FastScanOperator : CleaningPresenter.CleanOperator<List<*>>() {
    override fun getAnimationResource() = R.raw.anim_scanning_v2

    override fun start(view: CleaningView) {
        val startedAt = SystemClock.uptimeMillis()
        val context = BaseApp.get()
        val listener = NotificationListener.getInstance()
        var removed = 0
        // Dismissing needs a connected listener; without one, only the held-back notifications
        // below are counted and dropped.
        if (listener != null && listener.connected) {
            for (item in getTargetData().filterIsInstance<NotificationItem>()) {
                listener.dismiss(item.sbn)
                removed++
            }
            // Non-clearable notifications, this app's own and those of untracked packages stay in
            // the shade.
            listener.activeNotifications.orEmpty()
                .filter { it.isClearable && it.packageName != context.packageName && listener.isTrackedPackage(it.packageName) }
                .forEach {
                    listener.dismiss(it)
                    removed++
                }
        }
        if (listener != null) {
            removed += listener.getNotifications().size
            listener.clearNotifications()
        }
        deliverCleanResult(view, startedAt, CleanResultInfo(getAppString(R.string.result_notifications_cleaned),
            plural(R.plurals.result_notifications, removed)))
    }
}

/** Scene 999: deletes the files of the checked APK records. */
class BigFileOperator : FilesOperator(R.plurals.result_files)
