/*
 * Process-wide flags; isMainProcess stays null until some caller sets it.
 */
package unnamed

/** Facts about the running process, found once and kept. */
object AppRuntime {
    var isMainProcess: Boolean? = null
    var gestureNavigationExists: Boolean = false
}
