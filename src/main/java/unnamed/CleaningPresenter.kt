/*
 * Runs one cleaning screen, chosen by an int scene read from the launching intent. The scene picks
 * a CleanOperator subclass, which loads its data from the same intent and is started with this
 * presenter as its CleaningView, while a Lottie animation plays in the operator's color. When the
 * operator calls onCleanFinished, the animation stops and the result title and summary appear,
 * after a power-scan finish step for scene 1 only. Once resultShown is set, back and the close
 * view both return to MainActivity, and toolType carries the scene into the start and finish
 * analytics.
 */
package unnamed

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.clean.booster.junk.cleaner.R
import com.melvolor.AppManagerActivity
import com.melvolor.BigFileCleanerActivity
import com.melvolor.ClipboardCleanerActivity
import com.melvolor.ImageCleanerActivity
import com.melvolor.MainActivity
import com.melvolor.PowerSaverActivity
import com.melvolor.SafeScanActivity
import com.melvolor.VideoCleanerActivity
import com.melvolor.WeChatCleanerActivity
import kotlinx.android.synthetic.main.activity_cleaning.view.*

class CleaningPresenter(component: AppComponent) : BaseActivity2(component), CleaningView {

    // Set in onCreate before any operator callback can arrive, and read again in onCleanFinished
    // for its primary color.
    private lateinit var cleanOperator: CleanOperator<*>

    // Becomes true only in showResultInfo, and from then on back goes to MainActivity instead of
    // simply closing.
    private var resultShown: Boolean = false

    // Set true on either exit path after the result is shown, and reset to false each time
    // showCleanResult runs.
    private var exitRequested: Boolean = false

    // Counts onPause calls for the presenter's lifetime; nothing in this class resets or reads it.
    private var pauseCount: Int = 0

    // Holds the scene once onCreate completes; an early return in onCreate leaves it at
    // Int.MIN_VALUE, so the scene-1 branch in onCleanFinished is not taken.
    private var toolType: Int = Int.MIN_VALUE

    override fun onPause() {
        super.onPause()
        pauseCount++
    }

    // Progress updates change nothing on screen; the animation keeps playing until
    // onCleanFinished.
    override fun onProgress(progress: Int, title: String, extraData: Any?) {
    }

    // extraData must be a non-null CleanResultInfo, otherwise the cast on either branch throws.
    private fun showCleanResult(extraData: Any?) {
        // The guard matters because this can run from the finishScan callback, after the activity
        // may already be closing.
        if (activity.isFinishing) {
            return
        }

        rootView.powerScanView.visibility = View.GONE
        rootView.bannerAdContainer.visibility = View.GONE

        // Delayed display of the result is switched off.
        val needWaiting = false
        exitRequested = false
        if (needWaiting) {
            Handler().postDelayed({ showResultInfo(extraData as CleanResultInfo) }, 1000)
        } else {
            showResultInfo(extraData as CleanResultInfo)
        }
    }

    // Replaces the animation with the scrollable result content and logs the finish under the same
    // toolType as trackStart.
    private fun showResultInfo(resultInfo: CleanResultInfo) {
        resultShown = true
        rootView.contentScrollView.visibility = View.VISIBLE
        rootView.cleaningAnimationView.visibility = View.GONE
        rootView.closeResultView.visibility = View.VISIBLE
        rootView.contentTitleText.text = resultInfo.getTitle()
        rootView.contentSummaryText.text = resultInfo.getSummary()
        AnalyticsTracker.trackFinish(context, toolType)
    }

    // For example, scene 1 gives toolType 1, so powerScanView is shown and its finishScan callback
    // shows the result; scene 9 shows the result at once.
    override fun onCleanFinished(extraData: Any?) {
        if (activity.isFinishing) {
            return
        }
        rootView.cleaningAnimationView.cancelAnimation()
        rootView.cleaningAnimationView.visibility = View.GONE
        if (toolType == 1) {
            rootView.powerScanView.visibility = View.VISIBLE

            rootView.powerScanView.finishScan(cleanOperator.getPrimaryColor()) {
                showCleanResult(extraData)
            }
        } else {
            showCleanResult(extraData)
        }
    }

    override fun onError(code: Int, title: String) {
    }

    override fun onFinished() {
    }

    // Returns true on both paths, so the presenter always consumes the back press itself.
    override fun onBackPressed(): Boolean {
        // Before the result appears, back just closes the screen without opening MainActivity.
        if (!resultShown) {
            finish()
            exitWithAnimation()
            return true
        }
        exitRequested = true
        val autoBombScreen = true
        if (!autoBombScreen) {
            exitRequested = true
        }
        MainActivity.start(this.activity)
        finish()
        exitWithAnimation()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra or a null intent both give scene 1, the JunkOperator case.
        val scene = intent?.getIntExtra("k1_1", 1) ?: 1
        // An extra "dd" equal to 1 records a widget_boost event before any other check, even when
        // the screen then closes.
        if (intent?.getIntExtra("dd", 0) == 1) AnalyticsTracker.trackEvent(BaseApp.get(), "widget_boost", "", AnalyticsTracker.levelThird)
        // This value closes the screen before the service start, the layout and trackStart.
        if (scene == Int.MIN_VALUE) {
            finish()
            exitWithAnimation()
            return
        }
        ServiceLauncher.startServiceIfNeeded(activity, ServiceLauncher.SOURCE_MAIN)

        // Scenes 13 and 25 share BatteryOperator; any scene not listed throws
        // IllegalArgumentException out of onCreate.
        val operator = when (scene) {
            999 -> BigFileOperator()
            13, 25 -> BatteryOperator()
            19 -> WidgetOperator()
            1 -> JunkOperator()
            8 -> SecurityOperator()
            11 -> ClipboardOperator()
            9 -> ImageOperator()
            10 -> VideoOperator()
            21 -> AppManagerOperator()
            22 -> FastScanOperator()
            else -> throw IllegalArgumentException()
        }
        cleanOperator = operator
        // The host is assigned before loadFromIntent and start, so the operator has it from its
        // first call.
        operator.host = this

        val loadSuccess = operator.loadFromIntent(intent)
        // Only scene 1 goes on without intent data; any other scene closes when IntentDataLoader
        // yields null.
        if (!loadSuccess && scene != 1) {
            finish()
            exitWithAnimation()
            return
        }

        setContentView(R.layout.activity_cleaning)

        // The operator receives the presenter as its CleaningView after the layout is set, which
        // matters because onCleanFinished works on views of that layout.
        operator.start(this)

        window.setBackgroundDrawable(ColorDrawable(operator.getPrimaryColor()))

        // Looping and the animation resource come from the operator, and operators with animated
        // set render in software mode.
        rootView.cleaningAnimationView.loop(operator.loopAnimation)
        rootView.cleaningAnimationView.setAnimation(operator.getAnimationResource())
        if (operator.animated) {
            rootView.cleaningAnimationView.setRenderMode(com.airbnb.lottie.RenderMode.SOFTWARE)
        }
        rootView.cleaningAnimationView.playAnimation()

        // Same exit as back after the result: open MainActivity, then close with the exit
        // animation.
        rootView.closeResultView.setClickAction {
            exitRequested = true
            MainActivity.start(activity)
            finish()
            exitWithAnimation()
        }
        rootView.toolsBatterySave.setClickAction {
            AnalyticsTracker.trackResultPageClick(activity,"BatterySave")
            PowerSaverActivity.start(activity)
        }
        rootView.toolsBigFile.setClickAction {
            AnalyticsTracker.trackResultPageClick(activity,"BigFile")
            BigFileCleanerActivity.start(activity)
        }
        rootView.toolsNotificationClean.setClickAction {
            AnalyticsTracker.trackResultPageClick(activity,"NotificationClean")
            NotificationCleanerLauncher.launch(activity)
        }
        rootView.toolsSecurityScan.setClickAction {
            AnalyticsTracker.trackResultPageClick(activity,"SecurityScan")
            SafeScanActivity.start(activity)
        }
        rootView.toolsClipboardManager.setClickAction {
            AnalyticsTracker.trackResultPageClick(activity,"ClipboardManager")
            ClipboardCleanerActivity.start(activity)
        }
        rootView.toolsBigFile2.setClickAction {
            AnalyticsTracker.trackResultPageClick(activity,"BigFile")
            BigFileCleanerActivity.start(activity)
        }
        rootView.toolsAppManager.setClickAction {
            AnalyticsTracker.trackResultPageClick(activity,"AppManager")
            AppManagerActivity.start(activity)
        }
        rootView.toolsVideo.setClickAction {
            AnalyticsTracker.trackResultPageClick(activity,"Video")
            VideoCleanerActivity.start(activity)
        }
        rootView.toolsImageResultPage.setClickAction {
            AnalyticsTracker.trackResultPageClick(activity,"Image")
            ImageCleanerActivity.start(activity)
        }
        rootView.toolsWhatsappResultPage.setClickAction {
            AnalyticsTracker.trackResultPageClick(activity,"Whatsapp")
            WeChatCleanerActivity.start(activity)
        }
        // Shortcut visibility also depends on notification access and clipboard access, checked
        // once here.
        if (!PermissionChecker.hasNotificationAccess(activity)) {
            rootView.toolsNotificationClean.visibility = View.GONE
        }

        if (!ClipboardPermission.hasAccess()) {
            rootView.toolsClipboardManager.visibility = View.GONE
        }

        // Scene-specific hiding; 9, 10, 11, 19, 25 and any other scene hide the same three
        // shortcuts.
        when (scene) {
            1 -> {
                rootView.toolsClipboardManager.visibility = View.GONE
                rootView.toolsAppManager.visibility = View.GONE
                rootView.toolsSecurityScan.visibility = View.GONE
                rootView.toolsBigFile2.visibility = View.GONE
            }
            9, 10 -> {
                rootView.toolsBatterySave.visibility = View.GONE
                rootView.toolsClipboardManager.visibility = View.GONE
                rootView.toolsBigFile2.visibility = View.GONE
            }
            22 -> {
                rootView.toolsBatterySave.visibility = View.GONE
                rootView.toolsBigFile.visibility = View.GONE
            }
            8 -> {
                rootView.toolsBatterySave.visibility = View.GONE
                rootView.toolsBigFile.visibility = View.GONE
                rootView.toolsSecurityScan.visibility = View.GONE
            }
            21 -> {
                rootView.toolsBatterySave.visibility = View.GONE
                rootView.toolsBigFile.visibility = View.GONE
                rootView.toolsClipboardManager.visibility = View.GONE
            }
            11 -> {
                rootView.toolsBatterySave.visibility = View.GONE
                rootView.toolsClipboardManager.visibility = View.GONE
                rootView.toolsBigFile2.visibility = View.GONE
            }
            13 -> {
                rootView.toolsBatterySave.visibility = View.GONE
                rootView.toolsBigFile.visibility = View.GONE
                rootView.toolsBigFile2.visibility = View.GONE
            }
            25 -> {
                rootView.toolsBatterySave.visibility = View.GONE
                rootView.toolsClipboardManager.visibility = View.GONE
                rootView.toolsBigFile2.visibility = View.GONE
            }
            999 -> {
                rootView.toolsBatterySave.visibility = View.GONE
                rootView.toolsBigFile2.visibility = View.GONE
            }
            19 -> {
                rootView.toolsBatterySave.visibility = View.GONE
                rootView.toolsClipboardManager.visibility = View.GONE
                rootView.toolsBigFile2.visibility = View.GONE
            }
            else -> {
                rootView.toolsBatterySave.visibility = View.GONE
                rootView.toolsClipboardManager.visibility = View.GONE
                rootView.toolsBigFile2.visibility = View.GONE
            }
        }

        // Every tool shortcut ends up hidden on the result page.
        rootView.toolsClipboardManager.visibility = View.GONE
        rootView.toolsBatterySave.visibility = View.GONE
        rootView.toolsSecurityScan.visibility = View.GONE
        rootView.toolsClipboardManager.visibility = View.GONE
        rootView.toolsBigFile.visibility = View.GONE
        rootView.toolsBigFile2.visibility = View.GONE
        rootView.toolsAppManager.visibility = View.GONE
        rootView.toolsNotificationClean.visibility = View.GONE
        rootView.toolsVideo.visibility = View.GONE
        rootView.toolsImageResultPage.visibility = View.GONE
        rootView.toolsWhatsappResultPage.visibility = View.GONE

        // Assigned only after all setup, so trackStart and onCleanFinished see the scene that
        // picked the operator.
        toolType = scene
        AnalyticsTracker.trackStart(context, toolType)
        rootView.powerScanView.startScan()
    }


    // Base for per-scene operators: the presenter sets host, calls loadFromIntent and then start,
    // and reads the color and animation settings while building the screen.
    abstract class CleanOperator<TData> {

        /**
         * Stays null until loadFromIntent succeeds or setTargetData is called.
         */
        private var targetData: TData? = null

        var host: ActivityListener? = null

        var loopAnimation: Boolean = true

        /**
         * Used both for the window background and for finishing the power scan; subclasses may
         * override the default.
         */
        open fun getPrimaryColor(): Int {
            return getAppColor(R.color.colorPrimaryDark)
        }

        /**
         * Behaves like an unset lateinit property: reading before any data is stored throws
         * UninitializedPropertyAccessException.
         */
        fun getTargetData(): TData = targetData ?: throw UninitializedPropertyAccessException("lateinit property targetData has not been initialized")

        var animated = false

        /**
         * Lets callers check for data before getTargetData; scene 1 can reach start without any.
         */
        fun hasTargetData() = targetData != null

        /**
         * Returns false only when IntentDataLoader yields null, leaving any earlier data in place.
         */
        fun loadFromIntent(intent: Intent?): Boolean {
            val data = IntentDataLoader.load(intent) ?: return false
            // Generics are erased, so this cast checks nothing at runtime; a value of another type
            // fails only where it is used as TData.
            setTargetData(data as TData)
            return true
        }

        fun setTargetData(data: TData) {
            targetData = data
        }

        /**
         * Receives the presenter and reports back through onCleanFinished, which expects a
         * CleanResultInfo as its extraData.
         */
        abstract fun start(view: CleaningView)

        abstract fun getAnimationResource(): Int

    }

}
