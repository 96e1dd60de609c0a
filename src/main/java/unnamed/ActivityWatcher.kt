package unnamed

import android.app.Activity

object ActivityWatcher {
    /** Reads the window insets of the activity to learn whether gesture navigation is on. */
    fun watch(activity: Activity) {
        activity.window.decorView.setOnApplyWindowInsetsListener { v, insets ->
            AppUtils.checkGestureInsets(activity, insets)
            v.onApplyWindowInsets(insets)
        }
    }
}
