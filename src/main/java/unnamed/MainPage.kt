/*
 * Runs the home screen. onCreate sets the layout, installs a switchable window background,
 * subscribes to the app event bus, wires the optional navigation drawer, fills the ViewPager with
 * a single HomeJunkFragment page and starts app-wide services. Bus events drive a colour fade of
 * the background, and currentColor holds the colour the last fade ended on. onResume may post a
 * delayed widget-pinning prompt that onPause cancels. A back press closes the drawer or returns
 * the pager to its first page before it is passed on.
 */
package unnamed

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.clean.booster.junk.cleaner.R
import com.google.android.material.navigation.NavigationView
import com.melvolor.AppManagerActivity
import com.melvolor.BigFileCleanerActivity
import com.melvolor.ClipboardCleanerActivity
import com.melvolor.SettingsActivity
import d.common.AbsActivity
import android.graphics.drawable.LayerDrawable
import androidx.appcompat.app.ActionBarDrawerToggle
import android.graphics.drawable.TransitionDrawable
import com.melvolor.common.FileListPagerAdapter

class MainPage(component: AppComponent) : BaseActivity2(component) {

    private val layoutId = R.layout.activity_main

    /**
     * Set once as the window background. Later colour changes swap its inner drawable and leave
     * the window background itself untouched.
     */
    private val transitionDrawable = SwitchableDrawable()
    private var currentColor = 99882

    override fun onResume() {
        super.onResume()
        // The prompt is posted after a delay of 1500 only while widgets can be pinned and the
        // dialog has not been shown. onWidgetHomeClick records it as shown, so later resumes skip
        // it.
        if (CompatUtils.canPinWidget() && !AlarmPreferences.isWidgetDialogShown()) {
            (activity as AbsActivity).postPending(
                Runnable {
                    onWidgetHomeClick()
                }, 1500
            )
        } else {
            activity.findViewById<ViewPager>(R.id.mainViewPager).currentItem
        }
        PageReporter.report(activity, "home")
    }

    override fun onPause() {
        super.onPause()
        // A prompt not yet shown is posted again on the next resume.
        (activity as AbsActivity).stopPending()
    }

    private fun closeDrawer() {
        val drawer = activity.findViewById<DrawerLayout>(R.id.mainDrawerLayout)
        drawer?.closeDrawer(Gravity.START)
    }

    /**
     * Stacks the colour over colorPrimaryDark, so a partly transparent colour lets the dark
     * primary colour show beneath it.
     */
    protected fun createBackgroundDrawable(color: Int): Drawable {
        return LayerDrawable(arrayOf(
            ColorDrawable(
                getAppColor(R.color.colorPrimaryDark)
            ),
            ColorDrawable(
                color
            )
        ))
    }

    private fun onBusEvent(event: BusEvent) {
        when (event.index) {
            12089301 -> {
                // value must be an Int for this index, or the cast throws.
                val color = event.value as Int
                // The fade runs only when the colour changes. currentColor is updated afterwards, so
                // the next fade starts from this colour.
                if (color != currentColor) {
                    val newDrawable = createBackgroundDrawable(color)
                    val oldDrawable = createBackgroundDrawable(currentColor)

                    // Crossfades from the old layered drawable to the new one over 600 ms.
                    val drawable = TransitionDrawable(arrayOf(oldDrawable, newDrawable))
                    transitionDrawable.setDrawable(drawable)
                    drawable.startTransition(600)

                    currentColor = color
                }
            }

            12089303 -> {
                onWidgetHidden()
            }
        }
    }

    /**
     * Returns true when the press is consumed here and false to let the caller handle it. The
     * checks run in order: finishing activity, open drawer, then the pager on page 1.
     */
    override fun onBackPressed(): Boolean {
        if (!AppUtils.isActivityAlive(this)) {
            // It is already finishing, just consumes the event and does nothing.
            return true
        }
        if (activity.findViewById<DrawerLayout>(R.id.mainDrawerLayout) != null && activity.findViewById<DrawerLayout>(R.id.mainDrawerLayout)
                .isDrawerOpen(
                    activity.findViewById<NavigationView>(
                        R.id.mainNaviView
                    )
                )
        ) {
            activity.findViewById<DrawerLayout>(R.id.mainDrawerLayout)
                .closeDrawer(activity.findViewById<NavigationView>(R.id.mainNaviView))
            return true
        }
        // Page 1 scrolls smoothly back to page 0 and the screen stays open.
        if (activity.findViewById<ViewPager>(R.id.mainViewPager).currentItem == 1) {
            activity.findViewById<ViewPager>(R.id.mainViewPager).setCurrentItem(
                0,
                true
            )
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(layoutId)

        // The background is installed before its first inner drawable, which is built from the
        // initial currentColor.
        getWindow().setBackgroundDrawable(transitionDrawable)
        transitionDrawable.setDrawable(createBackgroundDrawable(currentColor))

        // onBusEvent handles two indexes and ignores every other event.
        EventBus.observe(
            this,
            BaseApp.get().eventBus,
            this::onBusEvent
        )


        // The drawer is optional in the layout. Without it, no toggle, header or item listener is
        // set up.
        if (activity.findViewById<DrawerLayout>(R.id.mainDrawerLayout) != null) {
            val toggle = ActionBarDrawerToggle(
                activity,
                activity.findViewById<DrawerLayout>(R.id.mainDrawerLayout),
                getToolbar(),
                R.string.app_name,
                R.string.app_name
            )

            activity.findViewById<NavigationView>(R.id.mainNaviView)
                .addHeaderView(activity.layoutInflater.inflate(R.layout.menu_main_drawer_header, null, false))


            // A null tint list keeps the menu icons in their own colours.
            activity.findViewById<NavigationView>(R.id.mainNaviView)
                .itemIconTintList = null

            activity.findViewById<DrawerLayout>(R.id.mainDrawerLayout)
                .setStatusBarBackgroundColor(Color.TRANSPARENT)
            activity.findViewById<DrawerLayout>(R.id.mainDrawerLayout)
                .addDrawerListener(toggle)

            // Drawer item clicks reuse onOptionsItemSelected, which closes the drawer first.
            activity.findViewById<NavigationView>(R.id.mainNaviView).setNavigationItemSelectedListener  { this.onOptionsItemSelected(it) }
            // syncState runs after the toggle is added as a listener, so its icon matches the
            // drawer's current open state.
            toggle.syncState()
        }


        val viewPager = activity.findViewById<ViewPager>(R.id.mainViewPager)
        val adapter = FileListPagerAdapter(activity, fragmentManager, arrayOf<BaseLayoutFragment>(HomeJunkFragment()), arrayOf(R.string.app_name))
        // With the single page here the limit becomes 2, so every page stays loaded.
        activity.findViewById<ViewPager>(R.id.mainViewPager).offscreenPageLimit = adapter.count + 1
        viewPager.adapter = adapter
        activity.findViewById<ViewPager>(R.id.mainViewPager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Tells the first page it is hidden whenever another page is selected, and that it is
            // shown again when page 0 returns.
            override fun onPageSelected(position: Int) {
                if (position != 0) {
                    val adapter = activity.findViewById<ViewPager>(R.id.mainViewPager).adapter as FileListPagerAdapter
                    adapter.getItem(0).onHiddenChanged(true)
                } else {
                    val adapter = activity.findViewById<ViewPager>(R.id.mainViewPager).adapter as FileListPagerAdapter
                    adapter.getItem(0).onHiddenChanged(false)
                }
            }
        })


        activity.findViewById<ImageView>(R.id.homeWidget).setOnClickListener({ this.onWidgetClick(it) })

        // The widget button stays invisible when widgets cannot be pinned or one is already
        // enabled. It keeps its click listener either way.
        if (!CompatUtils.canPinWidget() || AlarmPreferences.isWidgetEnabled()) {
            activity.findViewById<ImageView>(R.id.homeWidget).visibility = View.INVISIBLE
        }

        AnalyticsTracker.trackEvent(
            context,
            "APP_Open",
            "",
            AnalyticsTracker.levelThird
        )
        StartupManager.start(activity)
        AppConfig.instance.initialize()
        PageReporter.attach(activity)
        ActivityWatcher.watch(activity)
        NotificationCleanerInit.init(activity)

        // The launch intent takes the same handleIntent path as intents delivered later through
        // onNewIntent.
        handleIntent(intent)
        ServiceLauncher.startServiceIfNeeded(
            activity,
            ServiceLauncher.SOURCE_MAIN
        )

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }



    private fun handleIntent(intent: Intent?) {
    }


    /**
     * Returns true for every item, whether matched or not, including a null item.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Handle navigation view item clicks here.
        closeDrawer()
        when (item?.itemId) {
            R.id.action_settings -> SettingsActivity.start(activity)
            R.id.action_notification_cleaner -> NotificationCleanerLauncher.launch(activity)
            R.id.action_clipboard -> ClipboardCleanerActivity.start(activity)
            R.id.action_bigfile -> BigFileCleanerActivity.start(activity)
            R.id.action_app_manager -> AppManagerActivity.start(activity)
        }
        return true
    }

    /**
     * No menu is inflated, and returning true still lets the empty options menu be shown.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return true
    }

    protected fun onWidgetHidden(){}

    /**
     * The button click and the delayed home prompt both log widget_dialog_show, with the labels
     * click and home, and then call pinListWidget.
     */
    private fun onWidgetClick(v: View) {
        AnalyticsTracker.trackEvent(
            activity,
            "widget_dialog_show",
            "click",
            AnalyticsTracker.levelThird
        )

        WidgetHelper.pinListWidget(activity)
    }

    private fun onWidgetHomeClick() {
        // Recorded before pinning, so later resumes no longer post the prompt.
        AlarmPreferences.setWidgetDialogShown(true)
        AnalyticsTracker.trackEvent(
            activity,
            "widget_dialog_show",
            "home",
            AnalyticsTracker.levelThird
        )
        WidgetHelper.pinListWidget(activity)
    }
}
