/*
 * Runs a screen that plays a full-screen animation while a saver operator works, then swaps it for
 * a result page with a title, a summary and a close button. onCreate reads the mode from the
 * intent (16 or 17, defaulting to 16), picks the matching operator, binds this screen to it as a
 * CleaningView and starts the animation and the power scan view. When the operator reports
 * onCleanFinished, mode 16 first lets the scan view finish in the operator's background colour;
 * mode 17 goes straight to onCleaned, which hides the scan view and calls showResult. resultShown
 * decides whether leaving also opens the main screen, and mode feeds the start and finish
 * analytics events.
 */
package unnamed

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.airbnb.lottie.RenderMode
import com.melvolor.AppManagerActivity
import com.melvolor.BigFileCleanerActivity
import com.melvolor.ClipboardCleanerActivity
import com.melvolor.ImageCleanerActivity
import com.melvolor.MainActivity
import com.melvolor.PowerSaverActivity
import com.melvolor.R
import com.melvolor.SafeScanActivity
import com.melvolor.VideoCleanerActivity
import com.melvolor.WeChatCleanerActivity
import com.melvolor.widget.FullScreenAnimationView
import com.widget.PowerScanView

/**
 * Plays a saving animation, then swaps it for a result page. Mode 16 is power saving and mode 17
 * is CPU cooling.
 */
class PowerSaverPresenter(component: AppComponent) :
    BaseActivity2(component),
    CleaningView {

    /**
     * Set in onCreate only for mode 16 or 17. onCleanFinished reads its backgroundColor, so it must be
     * assigned before that callback arrives.
     */
    lateinit var saverOperator: SaverOperator<*>

    /**
     * Set in showResult; onBackPressed checks it to choose between plain finishing and opening
     * MainActivity first.
     */
    var resultShown = false
    /**
     * Set when the user leaves after the result through back or the close button, and reset to
     * false in onCleaned.
     */
    var backPressed = false
    /**
     * Incremented once per onResume call.
     */
    var resumeCount = 0
    /**
     * Stays Int.MIN_VALUE until the end of onCreate; onCleanFinished and showResult read this
     * field, not the intent.
     */
    private var mode = Int.MIN_VALUE

    override fun onResume() {
        super.onResume()
        resumeCount++
    }

    private fun onCleaned(data: Any?) {
        // A result may arrive after the screen started finishing, so its views are left alone
        // then.
        if (activity.isFinishing) return

        rootView?.findViewById<PowerScanView>(R.id.powerScanView)?.visibility = View.GONE

        rootView?.findViewById<FrameLayout>(R.id.bannerAdContainer)?.visibility = View.GONE

        backPressed = false

        // The cast throws if the operator delivered null or anything other than a CleanResultInfo.
        showResult(data as CleanResultInfo)
    }

    /**
     * Shows the scrollable result content in place of the animation, fills title and summary from
     * the result, then logs the finish event with the stored mode.
     */
    private fun showResult(result: CleanResultInfo) {
        resultShown = true
        rootView?.findViewById<NestedScrollView>(R.id.contentScrollView)?.visibility = View.VISIBLE
        rootView?.findViewById<FullScreenAnimationView>(R.id.cleaningAnimationView)?.visibility =
            View.GONE

        rootView?.findViewById<ImageView>(R.id.closeResultView)?.visibility = View.VISIBLE

        rootView?.findViewById<TextView>(R.id.contentTitleText)?.text = result.title
        rootView?.findViewById<TextView>(R.id.contentSummaryText)?.text = result.summary
        AnalyticsTracker.trackFinish(context, mode)
    }

    /**
     * The animation may loop indefinitely (loop follows repeat, true by default), so it is
     * cancelled before being hidden.
     */
    override fun onCleanFinished(data: Any?) {
        if (activity.isFinishing) return

        rootView?.findViewById<FullScreenAnimationView>(R.id.cleaningAnimationView)?.cancelAnimation()
        rootView?.findViewById<FullScreenAnimationView>(R.id.cleaningAnimationView)?.visibility =
            View.GONE
        // In mode 16 the result waits for the scan view's finishing pass, whose callback runs
        // onCleaned; mode 17 shows it at once.
        if (mode == 16) {
            val scanView = rootView?.findViewById<PowerScanView>(R.id.powerScanView)
            scanView?.visibility = View.VISIBLE
            scanView?.finishScan(saverOperator.backgroundColor) { onCleaned(data) }
        } else {
            onCleaned(data)
        }
    }

    override fun onCancel() {
    }

    override fun onProgress(step: Int, title: String, data: Any?) {
    }

    override fun onStep(step: Int, title: String) {
    }

    /**
     * Both branches release resources, finish and return true; only after a result does back also
     * open MainActivity.
     */
    override fun onBackPressed(): Boolean {
        if (!resultShown) {
            releaseResources()
            finish()
            return true
        }

        backPressed = true

        MainActivity.start(activity)

        releaseResources()
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intent or missing extra yields 16; only an extra explicitly set to
        // Int.MIN_VALUE reaches the early exit below.
        val mode = intent?.getIntExtra("k1_1", 16)
            ?: 16
        // With no intent from is null, so the widget event below is not logged.
        val from = intent?.getIntExtra("dd", 0)
        if (from == 1) {
            AnalyticsTracker.trackEvent(
                BaseApp.get(),
                "widget_battery",
                "",
                AnalyticsTracker.levelThird
            )
        }

        // Leaves before the operator, layout or listeners are set up.
        if (mode == Int.MIN_VALUE) {
            releaseResources()
            finish()
            return
        }

        ServiceLauncher.startServiceIfNeeded(activity, ServiceLauncher.SOURCE_MAIN)

        // 16: power saving, 17: CPU cooling
        saverOperator = when (mode) {
            16 -> PowerSaveOperator()
            17 -> ChargeSaveOperator()
            else -> throw IllegalArgumentException()
        }

        // attach has an empty body and is not open, so this call has no effect for either
        // operator.
        saverOperator.attach(this)

        // Every rootView lookup below searches this layout.
        setContentView(com.clean.booster.junk.cleaner.R.layout.activity_power_saving)

        // bind receives this screen as the CleaningView whose onCleanFinished, onProgress, onStep
        // and onCancel are implemented here.
        saverOperator.bind(this)

        // Same colour that finishScan receives in onCleanFinished, so window and scan view match.
        window.setBackgroundDrawable(ColorDrawable(saverOperator.backgroundColor))

        // The animation loads its referenced images from the images/ assets folder.
        rootView?.findViewById<FullScreenAnimationView>(R.id.cleaningAnimationView)?.setImageAssetsFolder("images/")
        rootView?.findViewById<FullScreenAnimationView>(R.id.cleaningAnimationView)
            ?.loop(saverOperator.repeat)
        rootView?.findViewById<FullScreenAnimationView>(R.id.cleaningAnimationView)
            ?.setAnimation(saverOperator.animationRes)

        // An operator that sets softRender switches the animation to software rendering; otherwise
        // the view's own default applies.
        if (saverOperator.softRender) {
            rootView?.findViewById<FullScreenAnimationView>(R.id.cleaningAnimationView)
                ?.setRenderMode(RenderMode.SOFTWARE)
        }

        // Started here and stopped in onCleanFinished.
        rootView?.findViewById<FullScreenAnimationView>(R.id.cleaningAnimationView)?.playAnimation()

        // The close icon does what back does once the result is shown: open the main screen,
        // release resources and finish.
        rootView?.findViewById<View>(R.id.closeResultView)?.setClickAction {
            backPressed = true
            MainActivity.start(activity)
            releaseResources()
            finish()
        }

        // Each tool entry logs its name as a result-page click and then opens that tool;
        // toolsBigFile and toolsBigFile2 both log "BigFile".
        rootView?.findViewById<View>(R.id.toolsBatterySave)?.setClickAction {
            AnalyticsTracker.trackResultPageClick(activity, "BatterySave")
            PowerSaverActivity.start(activity)
        }

        rootView?.findViewById<View>(R.id.toolsBigFile)?.setClickAction {
            AnalyticsTracker.trackResultPageClick(activity, "BigFile")
            BigFileCleanerActivity.start(activity)
        }

        rootView?.findViewById<View>(R.id.toolsNotificationClean)?.setClickAction {
            AnalyticsTracker.trackResultPageClick(activity, "NotificationClean")
            NotificationCleanerLauncher.launch(activity)
        }

        rootView?.findViewById<View>(R.id.toolsSecurityScan)?.setClickAction {
            AnalyticsTracker.trackResultPageClick(activity, "SecurityScan")
            SafeScanActivity.start(activity)
        }

        rootView?.findViewById<View>(R.id.toolsClipboardManager)?.setClickAction {
            AnalyticsTracker.trackResultPageClick(activity, "ClipboardManager")
            ClipboardCleanerActivity.start(activity)
        }

        rootView?.findViewById<View>(R.id.toolsBigFile2)?.setClickAction {
            AnalyticsTracker.trackResultPageClick(activity, "BigFile")
            BigFileCleanerActivity.start(activity)
        }

        rootView?.findViewById<View>(R.id.toolsAppManager)?.setClickAction {
            AnalyticsTracker.trackResultPageClick(activity, "AppManager")
            AppManagerActivity.start(activity)
        }

        rootView?.findViewById<View>(R.id.toolsVideo)?.setClickAction {
            AnalyticsTracker.trackResultPageClick(activity, "Video")
            VideoCleanerActivity.start(activity)
        }

        rootView?.findViewById<View>(R.id.toolsImageResultPage)?.setClickAction {
            AnalyticsTracker.trackResultPageClick(activity, "Image")
            ImageCleanerActivity.start(activity)
        }

        rootView?.findViewById<View>(R.id.toolsWhatsappResultPage)?.setClickAction {
            AnalyticsTracker.trackResultPageClick(activity, "Whatsapp")
            WeChatCleanerActivity.start(activity)
        }

        // The notification cleaning entry is hidden once notification access is already granted,
        // and the clipboard entry when clipboard access is missing.
        if (PermissionChecker.hasNotificationAccess(activity)) {
            rootView?.findViewById<LinearLayout>(R.id.toolsNotificationClean)?.visibility = View.GONE
        }

        if (!ClipboardPermission.hasAccess()) {
            rootView?.findViewById<LinearLayout>(R.id.toolsClipboardManager)?.visibility = View.GONE
        }

        rootView?.findViewById<LinearLayout>(R.id.toolsBigFile2)?.visibility = View.GONE

        // Mode 16 hides battery saving and app manager; mode 17 hides clipboard and app manager.
        when (mode) {
            16 -> {
                rootView?.findViewById<LinearLayout>(R.id.toolsBatterySave)?.visibility = View.GONE
                rootView?.findViewById<LinearLayout>(R.id.toolsAppManager)?.visibility = View.GONE
            }

            17 -> {
                rootView?.findViewById<LinearLayout>(R.id.toolsClipboardManager)?.visibility =
                    View.GONE
                rootView?.findViewById<LinearLayout>(R.id.toolsAppManager)?.visibility = View.GONE
            }

            else -> {
                rootView?.findViewById<LinearLayout>(R.id.toolsBatterySave)?.visibility = View.GONE
                rootView?.findViewById<LinearLayout>(R.id.toolsClipboardManager)?.visibility =
                    View.GONE
            }
        }

        // From here every tool entry is hidden in turn, whatever the permission and mode checks
        // above left visible.
        rootView?.findViewById<LinearLayout>(R.id.toolsSecurityScan)?.visibility = View.GONE

        rootView?.findViewById<LinearLayout>(R.id.toolsClipboardManager)?.visibility = View.GONE
        rootView?.findViewById<LinearLayout>(R.id.toolsBatterySave)?.visibility = View.GONE
        rootView?.findViewById<LinearLayout>(R.id.toolsClipboardManager)?.visibility = View.GONE
        rootView?.findViewById<LinearLayout>(R.id.toolsBigFile)?.visibility = View.GONE
        rootView?.findViewById<LinearLayout>(R.id.toolsBigFile2)?.visibility = View.GONE
        rootView?.findViewById<LinearLayout>(R.id.toolsAppManager)?.visibility = View.GONE
        rootView?.findViewById<LinearLayout>(R.id.toolsNotificationClean)?.visibility = View.GONE
        rootView?.findViewById<LinearLayout>(R.id.toolsVideo)?.visibility = View.GONE
        rootView?.findViewById<LinearLayout>(R.id.toolsImageResultPage)?.visibility = View.GONE
        rootView?.findViewById<LinearLayout>(R.id.toolsWhatsappResultPage)?.visibility = View.GONE

        // Stored only after setup, so the field holds the mode read from the intent.
        this.mode = mode

        AnalyticsTracker.trackStart(context, mode)

        // Scan view started here is finished in onCleanFinished for mode 16 and hidden in
        // onCleaned.
        rootView?.findViewById<PowerScanView>(R.id.powerScanView)?.startScan()
    }

    /**
     * Per-mode settings that onCreate reads to configure the window and animation: animation
     * resource, background colour, looping and software rendering; bind links the operator to the
     * screen.
     */
    abstract class SaverOperator<TData> {

        fun attach(listener: ActivityListener) {

        }

        /**
         * When true, onCreate sets the animation's render mode to software.
         */
        var softRender = false

        /**
         * Passed to the animation's loop call in onCreate; true by default.
         */
        var repeat = true

        abstract fun bind(view: CleaningView)

        abstract val animationRes: Int

        /**
         * Used both as the window background in onCreate and as the colour for finishScan in mode
         * 16.
         */
        abstract val backgroundColor: Int
    }
}
