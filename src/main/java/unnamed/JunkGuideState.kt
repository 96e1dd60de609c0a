/*
 * Process-wide flag set once usage access is granted.
 */
package unnamed

/**
 * Remembers, for this process, that the junk-clean guide has reported usage access, so the guide
 * is not shown again even where the app-op check still reads "not allowed".
 */
object JunkGuideState {
    var granted = false
        private set

    /** Usage access is new: the stored junk result lacks app caches, so the next scan starts fresh. */
    fun onGranted() {
        granted = true
        // An empty holder makes JunkCleaner.addCallback start a new scan at the next registration.
        ScanResultHolder.clear()
    }
}
