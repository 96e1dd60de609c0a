package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

object ActivityInitializer {
    /**
     * Runs before the activity's onCreate: the status bar becomes transparent and the content is
     * laid out behind it, since pages colour the window background themselves.
     */
    fun init(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}
