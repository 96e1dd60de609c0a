/*
 * Runs the junk scan on a background thread and feeds its progress to every registered
 * CleaningView on the main thread. Each report is both sent and stored as a lambda in events, so a
 * screen that registers mid-scan or afterwards can be replayed the whole run. The running flag,
 * events and callbacks are shared between the scan thread and callers, and are only touched under
 * the object's lock. The scan stores its items in ScanResultHolder before the last event clears
 * running.
 */
package unnamed

import android.app.ActivityManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.clean.booster.junk.cleaner.R
import java.io.File
import kotlin.concurrent.thread

/**
 * The junk scan. Categories in order: 1 memory (one item; cleaning it stops the background apps),
 * 3 log files (one item), 2 app caches (one item per app), 11 APK files and 23 temporary files (one
 * item per file).
 * For each: onStep(id, ""), then onProgress(id, "", item or list). At the end
 * onCleanFinished(SdcardMainInfo) with the bytes of all file items, then onFinished. The items go
 * to ScanResultHolder and, as a CleanInfo of the checked ones, onto the app's event bus.
 */
object JunkCleaner {
    /**
     * Every callback goes through this handler, so CleaningView methods always run on the main
     * thread.
     */
    private val main = Handler(Looper.getMainLooper())

    /** Every callback of the current or last scan, replayed to late listeners. */
    private val events = ArrayList<(CleaningView) -> Unit>()
    private val callbacks = ArrayList<CleaningView>()
    private var running = false

    /**
     * Registers for the running scan, or starts one when none runs and no fresh result is stored.
     * With replay the callback first gets what the scan already reported (all of it when done).
     * Callbacks are dropped after onFinished.
     */
    fun addCallback(callback: CleaningView, replay: Boolean) {
        // Deciding to start and setting running happen in one locked block, so two screens
        // registering together start only one scan.
        val start: Boolean
        synchronized(this) {
            start = !running && ScanResultHolder.getScannedFiles().isEmpty()
            if (start) {
                events.clear()
                running = true
            }
            val past = if (replay) ArrayList(events) else emptyList()
            // After a finished scan running is false, so the callback is not kept. It gets only
            // the replay, which still holds every event of that scan because events is cleared
            // only when a new scan starts.
            if (running) callbacks.add(callback)
            // Posting the replay while still holding the lock keeps order: any later dispatch
            // takes the lock after this, so its post lands behind the replay in the main queue.
            if (past.isNotEmpty()) main.post { past.forEach { it(callback) } }
        }
        if (start) launch(BaseApp.get())
    }

    /** Starts a scan unless one is running. */
    fun scan(context: Context) {
        // Unlike addCallback, this ignores a stored result and rescans whenever no scan is
        // running. Passing on the application context keeps the thread from holding an activity.
        synchronized(this) {
            if (running) return
            events.clear()
            running = true
        }
        launch(context.applicationContext)
    }

    /** Stops the background apps of the memory item; returns the packages stopped. */
    fun stopBackgroundApps(context: Context): List<String> {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val packages = backgroundPackages(context)
        // killBackgroundProcesses returns nothing, so the list returned is the packages asked to
        // stop, not proof that any stopped.
        for (pkg in packages) am.killBackgroundProcesses(pkg)
        return packages
    }

    private fun dispatch(last: Boolean = false, event: (CleaningView) -> Unit) {
        val targets: List<CleaningView>
        synchronized(this) {
            events.add(event)
            // The callbacks are copied, so ones registered after this point see the event only
            // through replay, and the list may change while the post is pending.
            targets = ArrayList(callbacks)
            // Clearing callbacks and running under the same lock that records the final event
            // means a later addCallback sees the scan as done and relies on replay alone.
            if (last) {
                callbacks.clear()
                running = false
            }
        }
        main.post { targets.forEach(event) }
    }

    /**
     * onStep goes out before find runs, so the screen can show the category as in progress during
     * the slow part; onProgress then carries find's result as its data.
     */
    private fun report(id: Int, find: () -> Any) {
        dispatch { it.onStep(id, "") }
        val data = find()
        dispatch { it.onProgress(id, "", data) }
    }

    private fun launch(context: Context) = thread(name = "junk-scan") {
        // Collects every category in report order: memory, logs, app caches, APKs, temporary
        // files.
        val items = ArrayList<ScanInfo>()
        val root = Environment.getExternalStorageDirectory()
        val logs = ScanInfo(3)
        val temps = ArrayList<ScanInfo>()
        // One walk of shared storage feeds both the log and the temporary-file categories.
        val walked = lazy { walkStorage(root, logs, temps) }

        report(1) {
            val memory = MemoryUtils.MemoryInfo.create()
            ScanInfo(1).apply {
                title = context.getString(R.string.junk_type_memory)
                // Example: 8 GB total and 3 GB available gives a 5 GB item.
                size = memory.totalBytes - memory.availableBytes
                isChecked = true
            }.also { items.add(it) }
        }
        // The first read of walked runs the storage walk here, so its time counts toward category
        // 3; category 23 later reuses the filled temps. The log item is added even when no log
        // file was found, with size 0.
        report(3) {
            walked.value
            logs.title = context.getString(R.string.junk_type_log)
            logs.isChecked = true
            items.add(logs)
            logs
        }
        // Every app-cache item is checked; appCaches already drops folders holding no bytes.
        report(2) { appCaches(context, root).onEach { it.isChecked = true }.also { items.addAll(it) } }
        // Unlike the first three categories, APK and temporary-file items are not checked here.
        report(11) {
            AppScanner.scanApps(context, false, false).map { app ->
                ScanInfo(11).apply {
                    title = app.name
                    size = app.size
                    paths.add(app.path)
                }
            }.also { items.addAll(it) }
        }
        report(23) {
            walked.value
            temps.also { items.addAll(it) }
        }

        // Stored before the final dispatch clears running, so a screen registering at any later
        // point finds either a running scan or a stored result.
        ScanResultHolder.store(items)
        val junk = CleanInfo().apply {
            fromScanResult = true
            setFiles(items.filter { it.isChecked })
        }
        BaseApp.get().eventBus.postValue(BusEvent(BusEvent.JUNK_RESULT, junk))
        // Storage junk only: the memory item's size is memory in use, not bytes on storage.
        val total = items.filter { it.id != 1 }.sumOf { it.size }
        // Example: logs 10 MB, caches 40 MB, APKs 100 MB and memory 5 GB give 150 MB.
        dispatch { it.onCleanFinished(SdcardMainInfo(total)) }
        // This last event is also what drops all callbacks and marks the scan as not running.
        dispatch(last = true) { it.onFinished() }
    }

    /** Log files (*.log, *.trace, anything in a log/logs folder) and temporary files (*.tmp, *.temp, ~*, LOST.DIR). */
    private fun walkStorage(root: File, logs: ScanInfo, temps: MutableList<ScanInfo>) {
        val android = File(root, "Android")
        // walkTopDown visits the root and every folder under it. onEnter refuses to descend into
        // Android/data and Android/obb, comparing by path.
        root.walkTopDown()
            .onEnter { it != File(android, "data") && it != File(android, "obb") }
            .filter { it.isFile }
            .forEach { file ->
                val name = file.name.lowercase()
                val parent = file.parentFile?.name?.lowercase()
                // Names are lowercased, so "App.LOG" counts. The log test runs first, so a .tmp
                // file inside a logs folder goes to the log item. The LOST.DIR test appends a
                // slash, so only files under that exact top-level folder match, at any depth;
                // unlike the name tests, it is case-sensitive.
                if (name.endsWith(".log") || name.endsWith(".trace") || parent == "log" || parent == "logs") {
                    logs.paths.add(file.absolutePath)
                    logs.size += file.length()
                } else if (name.endsWith(".tmp") || name.endsWith(".temp") || name.startsWith("~") ||
                    file.absolutePath.startsWith(File(root, "LOST.DIR").absolutePath + "/")) {
                    // Each temporary file becomes its own item, while log files all add into one.
                    temps.add(ScanInfo(23).apply {
                        title = file.name
                        size = file.length()
                        paths.add(file.absolutePath)
                    })
                }
            }
    }

    /**
     * Per app: its Android/data/<package>/cache folder (readable up to Android 10), plus this app's
     * own caches and the gallery thumbnail caches.
     */
    private fun appCaches(context: Context, root: File): List<ScanInfo> {
        val pm = context.packageManager
        val result = ArrayList<ScanInfo>()
        // Missing or null folders are dropped before sizing, and a title whose folders hold 0
        // bytes gets no item at all.
        fun add(title: String, dirs: List<File?>) {
            val paths = dirs.filterNotNull().filter { it.exists() }.map { it.absolutePath }
            val size = paths.sumOf { FileRemover.sizeOf(it) }
            if (size > 0) result.add(ScanInfo(2).apply {
                this.title = title
                this.size = size
                this.paths.addAll(paths)
            })
        }
        // listFiles returns null when the folder can't be listed, and then no per-app items are
        // made. Sorting by name keeps the order stable between scans. This app's own folder is
        // skipped because its caches, external one included, are added below.
        File(root, "Android/data").listFiles()?.sortedBy { it.name }?.forEach { dir ->
            if (dir.name == context.packageName) return@forEach
            // For a folder whose package is not installed, getApplicationInfo throws and the
            // folder name becomes the title.
            val label = try {
                pm.getApplicationLabel(pm.getApplicationInfo(dir.name, 0)).toString()
            } catch (e: Exception) {
                dir.name
            }
            add(label, listOf(File(dir, "cache")))
        }
        // externalCacheDir may be null, which add tolerates by dropping it.
        add(context.applicationInfo.loadLabel(pm).toString(), listOf(context.cacheDir, context.externalCacheDir, context.codeCacheDir))
        add("Thumbnails", listOf(File(root, "DCIM/.thumbnails"), File(root, "Pictures/.thumbnails")))
        return result
    }

    /**
     * Installed third-party apps with a launcher entry, this app left out. With usage access only
     * those used in the last day.
     */
    private fun backgroundPackages(context: Context): List<String> {
        val pm = context.packageManager
        // distinct is needed because an app with several launcher activities appears once per
        // activity.
        val launchable = pm.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
            .map { it.activityInfo.applicationInfo }
            .filter { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 && it.packageName != context.packageName }
            .map { it.packageName }
            .distinct()
        // Without usage access there is no way to tell recent use, so every launchable app is
        // returned.
        if (!PermissionChecker.hasUsageAccess(context)) return launchable
        val usm = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val now = System.currentTimeMillis()
        // The window is the last 86,400,000 ms; entries with lastTimeUsed 0 are dropped as never
        // used.
        val recent = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 24 * 3600_000L, now)
            .filter { it.lastTimeUsed > 0 }
            .map { it.packageName }
            .toSet()
        return launchable.filter { it in recent }
    }
}
