/*
 * Opens MainActivity through openHome, with storage, usage access and installed packages set
 * through the Pages helpers. The test then clicks cards, drawer items and the widget button, and
 * reads each resulting start from the application shadow. clickAndGetStarted pairs a click with
 * nextStarted so most checks compare only a class name; where a tool is chosen by the int in k1_1,
 * the full intent is read instead. The widget test advances the main looper by hand because the
 * one-time pin prompt is posted with a delay after resume.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Pages.*;

import android.app.AppOpsManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.clean.booster.junk.cleaner.R;
import com.google.android.material.navigation.NavigationView;
import com.melvolor.MainActivity;
import com.melvolor.common.FileListPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cc.dd.ListWidgetProvider;

/** Home screen: cards, drawer and widget pinning. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * This is the action of the intent the platform starts when an activity calls
     * requestPermissions. Here it marks that a card asked for storage instead of opening a tool.
     */
    private static final String ASK = "android.content.pm.action.REQUEST_PERMISSIONS";
    private final Application app = RuntimeEnvironment.getApplication();

    private String clickAndGetStarted(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return nextStarted();
    }

    @Test
    public void homeCardsOpenTheirTools() throws Exception {
        grantStorage();
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // With this package installed, the messaging-cleaner card opens its screen; the next test
        // shows the toast it gives when the package is missing.
        install("com.whatsapp", null);
        MainActivity main = openHome().get();
        ViewPager pager = main.findViewById(R.id.mainViewPager);
        // Reads junkInfo from the fragment the adapter returns for page 0.
        HomeJunkFragment home = (HomeJunkFragment) ((FileListPagerAdapter) pager.getAdapter()).getItem(0);
        // The junk scan started by the home screen delivers its result over the event bus.
        waitFor("the junk scan's result reaches page 0", () -> home.junkInfo != null);

        assertEquals("com.melvolor.JunkCleanerActivity", clickAndGetStarted(main, R.id.junkCardCleanButton));
        // Boost carries type 1 and, through IntentDataLoader, the very junkInfo instance the scan
        // produced. That is why the test waits for the scan before clicking.
        main.findViewById(R.id.junkCardBoostButton).performClick();
        Intent boost = shadowOf(app).getNextStartedActivity();
        assertEquals("com.melvolor.CleanActivity", boost.getComponent().getClassName());
        assertEquals(1, boost.getIntExtra("k1_1", 0));
        assertSame(home.junkInfo, IntentDataLoader.load(boost));
        assertEquals("com.melvolor.SafeScanActivity", clickAndGetStarted(main, R.id.junkCardSafeScanButton));
        main.findViewById(R.id.junkCardBatteryButton).performClick();
        // Battery and cooler send the same types, 16 and 17, as the scene shortcuts.
        assertEquals(16, shadowOf(app).getNextStartedActivity().getIntExtra("k1_1", 0));
        main.findViewById(R.id.junkCardCoolerButton).performClick();
        assertEquals(17, shadowOf(app).getNextStartedActivity().getIntExtra("k1_1", 0));
        assertEquals("com.melvolor.ClipboardCleanerActivity", clickAndGetStarted(main, R.id.junkCardClipboardButton));
        // Both clipboard buttons lead to the same screen.
        assertEquals("com.melvolor.ClipboardCleanerActivity", clickAndGetStarted(main, R.id.junkCardClipboard2Button));
        assertEquals("com.melvolor.WeChatCleanerActivity", clickAndGetStarted(main, R.id.junkCardWhatsappButton));
        assertEquals("com.melvolor.BigFileCleanerActivity", clickAndGetStarted(main, R.id.junkCardLargeFileButton));
        assertEquals("com.notification.NotificationCleanGuideActivity", clickAndGetStarted(main, R.id.homeNotificationCleanerButton));
        assertEquals("com.melvolor.AppManagerActivity", clickAndGetStarted(main, R.id.junkCardAppManagerButton));
        assertEquals("com.melvolor.VideoCleanerActivity", clickAndGetStarted(main, R.id.junkCardVideoButton));
        assertEquals("com.melvolor.ImageCleanerActivity", clickAndGetStarted(main, R.id.junkCardImageButton));
    }

    @Test
    public void homeCardsWithoutStorageOrWhatsappAskOrTellInstead() {
        // No grants are set here, so storage is missing when the first card is clicked.
        MainActivity main = openHome().get();
        // Without storage the clean card only asks for it (the system's permission dialog).
        assertEquals(ASK, clickAndGetStarted(main, R.id.junkCardCleanButton));
        // The storage request uses request code 111.
        assertEquals(111, shadowOf(main).getLastRequestedPermission().requestCode);
        grantStorage();
        // With storage held but the package not installed, nothing starts and a toast explains
        // why.
        assertNull(clickAndGetStarted(main, R.id.junkCardWhatsappButton));
        assertEquals(app.getString(R.string.junk_type_apk_not_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeDrawerItemsOpenTheirScreens() {
        MainActivity main = openHome().get();
        NavigationView nav = main.findViewById(R.id.mainNaviView);
        int[] items = {R.id.action_settings, R.id.action_notification_cleaner, R.id.action_clipboard,
                R.id.action_bigfile, R.id.action_app_manager};
        String[] screens = {"com.melvolor.SettingsActivity", "com.notification.NotificationCleanGuideActivity",
                "com.melvolor.ClipboardCleanerActivity", "com.melvolor.BigFileCleanerActivity",
                "com.melvolor.AppManagerActivity"};
        // Storage is granted before the loop so every drawer item is tried with it held.
        grantStorage();
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction returns true only when the menu handled the item.
            assertTrue(nav.getMenu().performIdentifierAction(items[i], 0));
            assertEquals(screens[i], shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void homeWidgetButtonAndOneTimePromptPinTheWidget() {
        // Pinning must be reported as supported, or the button's visibility and the pin counts
        // below would not hold.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);
        ActivityController<MainActivity> home = openHome();
        MainActivity main = home.get();
        AppWidgetManager widgets = AppWidgetManager.getInstance(main);
        ComponentName provider = new ComponentName(main, ListWidgetProvider.class);
        View button = main.findViewById(R.id.homeWidget);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The click pins one widget at once, and the shown flag stays false because it belongs to
        // the prompt, not the button.
        assertEquals(1, widgets.getAppWidgetIds(provider).length);
        assertFalse(AlarmPreferences.isWidgetDialogShown());
        // Two seconds on the main looper lets the delayed prompt run. It pins a second widget and
        // records itself as shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("the prompt after resume pins it too", 2, widgets.getAppWidgetIds(provider).length);
        assertTrue(AlarmPreferences.isWidgetDialogShown());
        // A fresh pause and resume would post the prompt again, but the stored flag keeps the
        // count at 2.
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("the prompt comes only once", 2, widgets.getAppWidgetIds(provider).length);
    }
}
