/*
 * Drives the notification cleaner end to end under Robolectric: the guide asks for listener
 * access, the listener dismisses and holds notifications from tracked apps, the list page shows,
 * swipes and cleans them, and the settings page chooses which apps are tracked. Before each test,
 * setUp resets the app's static singletons and the secure listener setting, then installs a shop
 * app and a chat app with launcher entries, so tracking and labels have real packages to read.
 * Assertions read the live NotificationListener, whose held list keeps the newest first, and the
 * summary notification posted under id 20002.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Pages.*;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.CleanActivity;
import com.notification.NotificationCleanActivity;
import com.notification.NotificationCleanGuideActivity;
import com.notification.NotificationCleanSettingActivity;
import com.service.NotificationListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Collections;

/** The notification cleaner: guide, listener, list screen and its app settings. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerTest {
    /**
     * Package names used as notification sources; GONE is saved as tracked but never installed, so
     * it has no label, and NEWS is installed only by the test that needs it.
     */
    private static final String SHOP = "com.example.shop";
    private static final String CHAT = "com.whatsapp";
    private static final String NEWS = "com.example.news";
    private static final String GONE = "com.example.gone";
    private Application app;
    private NotificationManager nm;

    /**
     * freshSingletons must run first, because static instances would otherwise carry state from an
     * earlier test's Application into this one.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        freshSingletons();
        // Clears androidx's cached listener list, which outlives one test's Application.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        // Both apps get a launcher entry, so the tracked-package loader sees them; it keeps only
        // the shop, since the chat app counts as social, as the first test asserts.
        launchable(SHOP, "Shop");
        launchable(CHAT, "WhatsApp");
    }

    @Test
    public void notificationCleanerGrantsAccessDismissesTrackedAppsListsSwipesAndCleans() throws Exception {
        // With the listener setting cleared in setUp, the launcher is expected to start the guide;
        // nextActivity skips any other activity started before it.
        NotificationCleanerLauncher.launch(app);
        NotificationCleanGuideActivity guide = Robolectric.buildActivity(NotificationCleanGuideActivity.class,
                nextActivity(NotificationCleanGuideActivity.class)).setup().get();
        guide.findViewById(R.id.btn_open).performClick();
        // The guide may start other activities for result, so the loop drains them until request
        // code 114, whose intent carries the listener-settings action checked below.
        ShadowActivity.IntentForResult settings = shadowOf(guide).getNextStartedActivityForResult();
        while (settings != null && settings.requestCode != 114) settings = shadowOf(guide).getNextStartedActivityForResult();
        assertNotNull("the guide asks for notification access", settings);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", settings.intent.getAction());
        // Access is granted by writing the listener's flattened component into the secure setting
        // before the result comes back, so the guide's check on RESULT_OK finds it and opens the
        // cleaner.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        shadowOf(guide).receiveResult(settings.intent, Activity.RESULT_OK, null);
        Intent cleaner = nextActivity(NotificationCleanActivity.class);
        assertNotNull("access granted: the guide opens the cleaner", cleaner);
        assertTrue(guide.isFinishing());

        // create() runs the service's onCreate; the wait then idles the main looper until the
        // tracked-package load has cleared its pending flag.
        ServiceController<NotificationListener> bound = Robolectric.buildService(NotificationListener.class).create();
        NotificationListener listener = bound.get();
        waitFor("tracked apps loaded", () -> !AlarmPreferences.shouldLoadTrackedPackages());
        assertEquals("social apps are not tracked", Collections.singletonList(SHOP), AlarmPreferences.getCleanPackages());
        // Both notifications are active before onListenerConnected, so the pass it makes over
        // current notifications sees them: the tracked shop one is dismissed and held, the chat
        // one stays in the status bar.
        shadowOf(listener).addActiveNotification(SHOP, 1, notification("Sale"));
        shadowOf(listener).addActiveNotification(CHAT, 2, notification("Hi"));
        listener.onListenerConnected();
        waitFor("the shop's notification is held", () -> listener.getNotifications().size() == 1);
        StatusBarNotification[] left = listener.getActiveNotifications();
        assertEquals("the shop's notification is dismissed, the chat's stays", 1, left.length);
        assertEquals(CHAT, left[0].getPackageName());
        // A later posting goes through onNotificationPosted; active() fetches the
        // StatusBarNotification the shadow reports for id 3 so the listener gets that same object.
        shadowOf(listener).addActiveNotification(SHOP, 3, notification("Coupon"));
        listener.onNotificationPosted(active(listener, 3));
        assertEquals("newest first", "Coupon", title(listener.getNotifications().get(0).sbn));
        assertEquals("Sale", title(listener.getNotifications().get(1).sbn));
        // With two notifications held, the summary under id 20002 starts with the count, 2.
        Notification summary = shadowOf(nm).getNotification(20002);
        assertNotNull(summary);
        assertTrue(summary.extras.getCharSequence(Notification.EXTRA_TITLE).toString().startsWith("2 "));

        // The page is built from the intent the guide started; layout() binds its rows so view
        // holders exist for each adapter position.
        NotificationCleanActivity page = Robolectric.buildActivity(NotificationCleanActivity.class, cleaner).setup().get();
        RecyclerView list = page.findViewById(R.id.rcv_notification);
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Swiping row 0 removes the newest, Coupon, from the adapter and from the listener's held
        // list alike, leaving only Sale; the callback is called directly instead of simulating a
        // drag.
        swipeCallback(list).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, listener.getNotifications().size());
        assertEquals("Sale", title(listener.getNotifications().get(0).sbn));

        // Clean all starts the cleaning screen with k1_1 set to 22 and empties the held list at
        // once; the result page then counts the one notification left after the swipe.
        page.findViewById(R.id.tv_clean).performClick();
        Intent clean = nextActivity(CleanActivity.class);
        assertNotNull("clean all opens the cleaning screen", clean);
        assertEquals(22, clean.getIntExtra("k1_1", -1));
        assertTrue(listener.getNotifications().isEmpty());
        CleanActivity done = awaitResult(Robolectric.buildActivity(CleanActivity.class, clean).setup().get());
        assertEquals("1 notification removed", text(done, R.id.contentSummaryText));
        // The summary the page re-posts 0.5 s after opening must not fail on the emptied list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the delayed re-post has run, the summary must be gone, since nothing is held any
        // more.
        assertNull(shadowOf(nm).getNotification(20002));
        bound.destroy();
    }

    @Test
    public void anotherAppsNotificationWithTheSameIdOrFromAGoneAppKeepsTheHeldOnes() throws Exception {
        // NEWS becomes installed and tracked, while GONE is tracked without being installed.
        launchable(NEWS, "News");
        AlarmPreferences.saveCleanPackages(Arrays.asList(SHOP, NEWS, GONE));
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).get();
        listener.onListenerConnected();
        shadowOf(listener).addActiveNotification(SHOP, 5, notification("Sale 50%"));
        listener.onNotificationPosted(active(listener, 5));
        waitFor("the shop's notification is held", () -> listener.getNotifications().size() == 1);
        // Same id 5 from another package: held notifications are not keyed by id alone, so both
        // stay, the newest first.
        shadowOf(listener).addActiveNotification(NEWS, 5, notification("Headline"));
        listener.onNotificationPosted(active(listener, 5));
        assertEquals(2, listener.getNotifications().size());
        assertEquals("Headline", title(listener.getNotifications().get(0).sbn));
        assertEquals("Sale 50%", title(listener.getNotifications().get(1).sbn));
        // A tracked app that was uninstalled has no label: its notification is dropped, the held ones stay.
        shadowOf(listener).addActiveNotification(GONE, 6, notification("Gone"));
        listener.onNotificationPosted(active(listener, 6));
        assertEquals(2, listener.getNotifications().size());
    }

    @Test
    public void notificationSettingsLeftBeforeAppsLoadKeepTheSavedChoice() {
        // The executor override collects AsyncTasks into held without running them, so the
        // settings page stops before its app lists have loaded; stopping then must leave the saved
        // shop entry untouched instead of saving empty lists.
        AlarmPreferences.saveCleanPackages(Collections.singletonList(SHOP));
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Robolectric.buildActivity(NotificationCleanSettingActivity.class).setup().pause().stop();
        assertEquals(Collections.singletonList(SHOP), AlarmPreferences.getCleanPackages());
    }

    @Test
    public void notificationSettingsSwitchesAreSavedOnStopAndDecideTrackedApps() throws Exception {
        // Only the shop is saved as tracked, so its row starts checked and the chat row, a social
        // app, starts unchecked.
        AlarmPreferences.saveCleanPackages(Collections.singletonList(SHOP));
        NotificationCleanActivity page = Robolectric.buildActivity(NotificationCleanActivity.class).setup().get();
        // The toolbar menu view on the cleaner page opens the settings page, which nextActivity
        // picks out of the started queue.
        page.findViewById(R.id.id_menu_toolbar).performClick();
        ActivityController<NotificationCleanSettingActivity> controller = Robolectric.buildActivity(
                NotificationCleanSettingActivity.class, nextActivity(NotificationCleanSettingActivity.class)).setup();
        NotificationCleanSettingActivity settings = controller.get();
        waitFor("apps loaded", () -> settings.thirdItems.size() == 1 && settings.socialItems.size() == 1);
        assertTrue(settings.thirdItems.get(0).isChecked());
        assertFalse(settings.socialItems.get(0).isChecked());
        RecyclerView social = settings.findViewById(R.id.rcv_social_network);
        RecyclerView third = settings.findViewById(R.id.rcv_third_party);
        layout(social);
        layout(third);
        // Each click toggles a row: chat turns on and shop turns off. The social list has one app,
        // so turning it on turns every social app on and its all-switch follows, while the
        // third-party all-switch stays off.
        social.findViewHolderForAdapterPosition(0).itemView.performClick();
        third.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue("every social app on turns its all-switch on", settings.networkAllSwitch.isChecked());
        assertFalse(settings.thirdAppAllSwitch.isChecked());
        // Stopping saves the switches, leaving only the chat package; a new listener then reads
        // that choice through isTrackedPackage.
        controller.pause().stop();

        assertEquals(Collections.singletonList(CHAT), AlarmPreferences.getCleanPackages());
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).get();
        assertTrue(listener.isTrackedPackage(CHAT));
        assertFalse(listener.isTrackedPackage(SHOP));
    }

    @Test
    public void notificationMasterSwitchOffLocksAppSwitchesAndStopsCleaning() throws Exception {
        AlarmPreferences.saveCleanPackages(Collections.singletonList(SHOP));
        ActivityController<NotificationCleanSettingActivity> controller =
                Robolectric.buildActivity(NotificationCleanSettingActivity.class).setup();
        NotificationCleanSettingActivity settings = controller.get();
        waitFor("apps loaded", () -> settings.thirdItems.size() == 1);
        // One click turns the master switch off; from then on row clicks and the all-switch are
        // refused, so the shop row keeps the checked state it loaded with.
        settings.cleanNotificationSwitch.performClick();
        RecyclerView third = settings.findViewById(R.id.rcv_third_party);
        layout(third);
        third.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue("a locked row ignores clicks", settings.thirdItems.get(0).isChecked());
        settings.thirdAppAllSwitch.performClick();
        assertTrue("a locked all-switch springs back", settings.thirdAppAllSwitch.isChecked());
        controller.pause().stop();
        assertFalse(AlarmPreferences.isCleanNotificationEnabled());

        // With cleaning off, a posted shop notification is neither dismissed nor held and no
        // summary appears, even though the shop is still in the saved list.
        ServiceController<NotificationListener> bound = Robolectric.buildService(NotificationListener.class).create();
        NotificationListener listener = bound.get();
        listener.onListenerConnected();
        shadowOf(listener).addActiveNotification(SHOP, 1, notification("Sale"));
        listener.onNotificationPosted(active(listener, 1));
        idle();
        assertEquals("nothing is dismissed", 1, listener.getActiveNotifications().length);
        assertTrue(listener.getNotifications().isEmpty());
        assertNull(shadowOf(nm).getNotification(20002));
        bound.destroy();
    }

    @Test
    public void notificationCleanerWithoutListenerShowsEmptyStateAndDropsSummary() {
        // A summary is posted first under id 20002; with the listener instance cleared in setUp,
        // the page shows its empty state and cancels that summary.
        nm.notify(20002, new Notification());
        NotificationCleanActivity page = Robolectric.buildActivity(NotificationCleanActivity.class).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(app.getString(R.string.notification_clean_empty_tips),
                ((TextView) page.findViewById(R.id.emptyTips)).getText().toString());
        assertNull(shadowOf(nm).getNotification(20002));
    }

    /**
     * Builds a notification on channel x with the given title and the launcher icon; title() reads
     * that title back from its extras.
     */
    private Notification notification(String title) {
        return new Notification.Builder(app, "x").setContentTitle(title).setSmallIcon(R.drawable.ic_launcher).build();
    }

    /**
     * Returns the first active notification with that id, or null if there is none; ids do not
     * tell packages apart, so when two share an id the one met first in the active list is
     * returned.
     */
    private static StatusBarNotification active(NotificationListener listener, int id) {
        for (StatusBarNotification sbn : listener.getActiveNotifications()) {
            if (sbn.getId() == id) return sbn;
        }
        return null;
    }

    /**
     * Reads EXTRA_TITLE as a string; a notification built without a title would throw
     * NullPointerException here.
     */
    private static String title(StatusBarNotification sbn) {
        return sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    /**
     * The ItemTouchHelper must be the list's first item decoration; its callback sits in the
     * private androidx field mCallback, so a renamed field throws NoSuchFieldException.
     */
    private static ItemTouchHelper.Callback swipeCallback(RecyclerView list) throws Exception {
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        return (ItemTouchHelper.Callback) callback.get(helper);
    }
}
