package kotlinx.android.synthetic.main.activity_cleaning.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.clean.booster.junk.cleaner.R
import com.melvolor.widget.FullScreenAnimationView
import com.widget.PowerScanView

// The views of activity_cleaning, looked up by id under the names CleaningPresenter uses
// (`rootView.<id>`), as the removed Kotlin Android Extensions plugin generated them.

val View.powerScanView: PowerScanView get() = findViewById<PowerScanView>(R.id.powerScanView)!!
val View.bannerAdContainer: FrameLayout get() = findViewById<FrameLayout>(R.id.bannerAdContainer)!!
val View.contentScrollView: NestedScrollView get() = findViewById<NestedScrollView>(R.id.contentScrollView)!!
val View.cleaningAnimationView: FullScreenAnimationView get() = findViewById<FullScreenAnimationView>(R.id.cleaningAnimationView)!!
val View.closeResultView: ImageView get() = findViewById<ImageView>(R.id.closeResultView)!!
val View.contentTitleText: TextView get() = findViewById<TextView>(R.id.contentTitleText)!!
val View.contentSummaryText: TextView get() = findViewById<TextView>(R.id.contentSummaryText)!!
val View.toolsBatterySave: LinearLayout get() = findViewById<LinearLayout>(R.id.toolsBatterySave)!!
val View.toolsBigFile: LinearLayout get() = findViewById<LinearLayout>(R.id.toolsBigFile)!!
val View.toolsBigFile2: LinearLayout get() = findViewById<LinearLayout>(R.id.toolsBigFile2)!!
val View.toolsNotificationClean: LinearLayout get() = findViewById<LinearLayout>(R.id.toolsNotificationClean)!!
val View.toolsSecurityScan: LinearLayout get() = findViewById<LinearLayout>(R.id.toolsSecurityScan)!!
val View.toolsClipboardManager: LinearLayout get() = findViewById<LinearLayout>(R.id.toolsClipboardManager)!!
val View.toolsAppManager: LinearLayout get() = findViewById<LinearLayout>(R.id.toolsAppManager)!!
val View.toolsVideo: LinearLayout get() = findViewById<LinearLayout>(R.id.toolsVideo)!!
val View.toolsImageResultPage: LinearLayout get() = findViewById<LinearLayout>(R.id.toolsImageResultPage)!!
val View.toolsWhatsappResultPage: LinearLayout get() = findViewById<LinearLayout>(R.id.toolsWhatsappResultPage)!!
