/*
 * Drives ServiceManager under Robolectric through its reminder cycle. ServiceLauncher starts it,
 * the buttons on its foreground notification open tool screens, and it arms alarms whose
 * PendingIntents the tests fire by hand; the reminders those alarms post lead through
 * AppOpenActivity to a tool screen and a pause. Other tests send system broadcasts (charger,
 * package install and removal, unlock) and follow the prompt the service's receiver posts into
 * BBActivity, ScanAppInstallActivity and AppOpenActivity. setUp fetches the notification and alarm
 * shadows and calls freshSingletons before every test, since several tests change AlarmPreferences
 * values that later assertions read. The helpers at the end find alarms by the action of each
 * alarm's saved intent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Pages.*;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.clean.booster.junk.cleaner.R;
import com.garlerel.AppOpenActivity;
import com.melvolor.BBActivity;
import com.melvolor.CleanActivity;
import com.melvolor.PowerSaverActivity;
import com.melvolor.SafeScanActivity;
import com.melvolor.ScanAppInstallActivity;
import com.melvolor.SettingsActivity;
import com.service.ServiceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The foreground service, the reminders it arms and the scene prompts its receiver posts. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    private Application app;
    private NotificationManager nm;
    /**
     * Shadow of the system AlarmManager. Every helper below scans its scheduled alarms, so alarms
     * armed in earlier steps of a test stay visible to later steps.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        freshSingletons();
    }

    @Test
    public void serviceRunsInForegroundItsButtonsOpenScreensAndItRestartsAfterDestroy() throws Exception {
        // The controller is kept so that the test can destroy this same service instance later.
        ServiceController<ServiceManager> controller = startService();
        ServiceManager service = controller.get();
        // The foreground notification must use id 2000; the opt-out test checks that this same id
        // is absent.
        assertEquals(2000, shadowOf(service).getLastForegroundNotificationId());
        Notification bar = shadowOf(service).getLastForegroundNotification();
        // Inflating the RemoteViews into a real view tree lets performClick fire the PendingIntent
        // bound to each button, as a tap in the status bar would.
        View views = bar.contentView.apply(app, new FrameLayout(app));
        int[] buttons = {R.id.ll_cleanup, R.id.ll_cooldown, R.id.ll_battery, R.id.ll_settings};
        Class<?>[] screens = {CleanActivity.class, PowerSaverActivity.class, PowerSaverActivity.class, SettingsActivity.class};
        // The three arrays run in parallel: button i must open screens[i] with extra k1_1 equal to
        // types[i]. Cooldown and battery share PowerSaverActivity and differ only by 17 and 16.
        // The -1 for settings matches the default passed to getIntExtra, so it holds when the
        // extra is absent.
        int[] types = {1, 17, 16, -1};
        for (int i = 0; i < buttons.length; i++) {
            views.findViewById(buttons[i]).performClick();
            // idle() runs between the click and the lookup so that any work the click posts has
            // finished before the started activity is read.
            idle();
            Intent opened = nextActivity(screens[i]);
            assertNotNull("button " + i + " opens its screen", opened);
            assertEquals(types[i], opened.getIntExtra("k1_1", -1));
        }
        // All four reminder actions must be armed once the service starts; containsAll ignores
        // order and any extra or repeated alarms.
        assertTrue(alarmActions().containsAll(java.util.Arrays.asList(
                "alarm phone boost", "alarm cpu cooler", "alarm battery save", "alarm junk file")));

        // Destroying the service must arm an alarm with action action_repeat_service. Calling
        // send() on its PendingIntent is how the test makes that alarm go off.
        controller.destroy();
        PendingIntent restart = alarmFor("action_repeat_service");
        assertNotNull("destroy schedules the restart", restart);
        restart.send();
        idle();
        // The restart is checked by the class name of the next started service intent, so it must
        // target ServiceManager again.
        Intent again = shadowOf(app).getNextStartedService();
        assertNotNull("the restart alarm starts the service again", again);
        assertEquals(ServiceManager.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void serviceArmsRemindersOnlyOnceSkipsZeroIntervalsAndDropsNotificationOnOptOut() {
        // Both preferences are stored before the service starts, so they are already in place when
        // it arms its alarms and builds its notification.
        AlarmPreferences.setCpuCoolerInterval(0);
        AlarmPreferences.setNotificationEnabled(false);
        ServiceController<ServiceManager> controller = startService();
        List<String> first = alarmActions();
        assertFalse("a stored interval of 0 skips the cooler alarm", first.contains("alarm cpu cooler"));
        assertTrue(first.contains("alarm phone boost"));
        // Opting out must both stop the foreground state and leave nothing posted under id 2000.
        assertTrue("opted out: the foreground notification is removed", shadowOf(controller.get()).isForegroundStopped());
        assertNull(shadowOf(nm).getNotification(2000));

        // Each new service draws the battery reminder's delay again; no draw turns it off.
        for (int i = 0; i < 300; i++) Robolectric.buildService(ServiceManager.class).create().get().scheduleAlarms();
        // Each of the 300 fresh services calls scheduleAlarms. The assertion reads only the value
        // stored last, and that value must still be at least 60000 ms.
        assertTrue(AlarmPreferences.getBatterySaveInterval() >= 60000L);

        // A forced reset (the launcher's "f_u_n") runs setup again but does not re-arm: the
        // boost alarm keeps its trigger time although the clock has moved on.
        long boostAt = latestTrigger("alarm phone boost");
        // latestTrigger takes the maximum over matching alarms, so a re-arm after this 5-minute
        // clock advance would raise the value. An equal value therefore shows that no new boost
        // alarm was added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // startCommand(0, 2) sends a second command (start id 2) to the same instance that first
        // got start id 1, with the f_u_n extra set.
        controller.withIntent(new Intent(app, ServiceManager.class).putExtra("f_u_n", true)).startCommand(0, 2);
        assertEquals(boostAt, latestTrigger("alarm phone boost"));
    }

    @Test
    public void reminderNotificationOpensToolPausesTwoHoursAndReschedules() throws Exception {
        startService();
        // Firing the boost alarm must post reminder 20004. Its tap intent goes to AppOpenActivity
        // carrying code 3002 under the extra "alarm open funtion".
        alarmFor("alarm phone boost").send();
        idle();
        Notification reminder = shadowOf(nm).getNotification(20004);
        assertNotNull("the alarm posts the reminder", reminder);
        reminder.contentIntent.send();
        Intent open = nextActivity(AppOpenActivity.class);
        assertEquals(3002, open.getIntExtra("alarm open funtion", 0));

        // setup() runs AppOpenActivity's lifecycle. During it the activity must open CleanActivity
        // with k1_1 = 1, cancel 20004, store a pause and re-arm the boost alarm.
        ActivityController<AppOpenActivity> page = Robolectric.buildActivity(AppOpenActivity.class, open).setup();
        Intent tool = nextActivity(CleanActivity.class);
        assertNotNull("the boost reminder opens the cleaning screen", tool);
        assertEquals(1, tool.getIntExtra("k1_1", -1));
        assertNull(shadowOf(nm).getNotification(20004));
        long pause = AlarmPreferences.getPauseRemaining();
        // The pause is read back as time remaining. The window 7190000 to 7200000 ms allows up to
        // 10 s of a 2 h (7200000 ms) pause to pass while the test runs.
        assertTrue(pause > 7190000L && pause <= 7200000L);
        // The re-armed trigger is compared with elapsed realtime and must fall at least about 2 h
        // after now, with the same 10 s of slack.
        assertTrue("re-armed 2 h ahead", latestTrigger("alarm phone boost") >= SystemClock.elapsedRealtime() + 7190000L);
        // The page closes after a delay, so it reports finishing only once the looper clock has
        // moved 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void reminderWaitsOutThePauseAndJunkReminderOpensCleaningWithoutPause() throws Exception {
        // The receiver is called directly and no service is started, so this test exercises
        // AlarmScheduler on its own.
        AlarmScheduler receiver = new AlarmScheduler();
        // A 600000 ms (10 min) pause is in force when the cooler alarm arrives.
        AlarmPreferences.setPauseDuration(600000L);
        receiver.onReceive(app, new Intent(app, AlarmScheduler.class).setAction("alarm cpu cooler"));
        assertNull("no reminder while paused", shadowOf(nm).getNotification(20004));
        // Instead of posting, the alarm is moved to a time after now and no later than now +
        // 600000 ms, the end of the pause.
        long moved = latestTrigger("alarm cpu cooler");
        assertTrue("moved to the end of the pause", moved > SystemClock.elapsedRealtime() && moved <= SystemClock.elapsedRealtime() + 600000L);

        // The junk reminder with no scan yet: the cleaning screen scans first, then cleans.
        ScanResultHolder.clear();
        // A 300000-byte file under logs/ gives the cleaning screen something to find and delete.
        File log = file("logs/app.log", 300_000);
        // With the pause cleared, the junk alarm posts its reminder and is re-armed about 2 h
        // ahead, the same as the boost alarm.
        AlarmPreferences.setPauseDuration(0);
        receiver.onReceive(app, new Intent(app, AlarmScheduler.class).setAction("alarm junk file"));
        Notification junk = shadowOf(nm).getNotification(20004);
        assertNotNull(junk);
        assertTrue(latestTrigger("alarm junk file") >= SystemClock.elapsedRealtime() + 7190000L);
        junk.contentIntent.send();
        Robolectric.buildActivity(AppOpenActivity.class, nextActivity(AppOpenActivity.class)).setup();
        assertEquals("3004 sets no pause", 0, AlarmPreferences.getPauseRemaining());
        CleanActivity cleaning = awaitResult(Robolectric.buildActivity(CleanActivity.class, nextActivity(CleanActivity.class)).setup().get());
        // The file must be gone, and the title must report exactly formatBytes(300000) freed,
        // which ties the freed amount to the one scanned file.
        assertFalse(log.exists());
        assertEquals(ResourceUtilsKt.formatBytes(300_000) + " freed", text(cleaning, R.id.contentTitleText));

        // No code: nothing opens, the page only closes.
        ActivityController<AppOpenActivity> none = Robolectric.buildActivity(AppOpenActivity.class,
                new Intent(app, AppOpenActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(none.get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sceneChargerPromptOpensBBActivityAndAppOpenAndItsCancelOnlyCloses() throws Exception {
        startService();
        // startService comes first because the prompt depends on the running service's receiver,
        // which must answer with prompt id 20003.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle();
        Notification prompt = shadowOf(nm).getNotification(20003);
        assertNotNull("connecting the charger posts the prompt", prompt);

        // The prompt has three routes. fullScreenIntent goes to BBActivity with code 3008.
        // contentIntent goes through AppOpenActivity to PowerSaverActivity with k1_1 = 16. Its
        // first action, the cancel, only closes.
        prompt.fullScreenIntent.send();
        Intent popup = nextActivity(BBActivity.class);
        assertEquals(3008, popup.getIntExtra(BBActivity.EXTRA_ID_FUNC, 0));
        BBActivity bb = Robolectric.buildActivity(BBActivity.class, popup).setup().get();
        assertEquals(app.getString(R.string.battery_charging), ((TextView) bb.findViewById(R.id.tv_title)).getText().toString());
        // The popup's action button opens CleanActivity and finishes the popup in the same click.
        bb.findViewById(R.id.tv_action).performClick();
        assertNotNull("its button opens the cleaning screen", nextActivity(CleanActivity.class));
        assertTrue(bb.isFinishing());

        prompt.contentIntent.send();
        Robolectric.buildActivity(AppOpenActivity.class, nextActivity(AppOpenActivity.class)).setup();
        Intent saver = nextActivity(PowerSaverActivity.class);
        assertEquals(16, saver.getIntExtra("k1_1", -1));

        // 777 is the cancel code for the charger prompt; the install prompt uses 778.
        assertCancelOnlyCloses(prompt, 777);
    }

    @Test
    public void sceneInstallPromptOpensSecurityScan() throws Exception {
        startService();
        // ACTION_PACKAGE_ADDED with a package: URI and no EXTRA_REPLACING counts as a fresh
        // install.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        idle();
        Notification prompt = shadowOf(nm).getNotification(20003);
        assertNotNull(prompt);
        prompt.fullScreenIntent.send();
        ScanAppInstallActivity page = Robolectric.buildActivity(ScanAppInstallActivity.class,
                nextActivity(ScanAppInstallActivity.class)).setup().get();
        assertEquals(app.getString(R.string.detect_apk_install_full),
                ((TextView) page.findViewById(R.id.informSummary)).getText().toString());
        // The positive button on the install page is the step that leads to SafeScanActivity.
        page.findViewById(R.id.uninstall_positiveButton).performClick();
        assertNotNull("installing prompts the security scan", nextActivity(SafeScanActivity.class));

        assertCancelOnlyCloses(prompt, 778);
    }

    @Test
    public void sceneIgnoresUpdatesAndDisabledScansAndPromptsAtMostOnceInTwoHours() {
        startService();
        // With the uninstall scan off, the removal broadcast must post nothing. EXTRA_REPLACING
        // marks the add as an update, which must also be ignored.
        AlarmPreferences.setUninstallScanEnabled(false);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
        idle();
        assertNull("an update or a disabled scan posts nothing", shadowOf(nm).getNotification(20003));

        // Unlocking still posts a prompt, which shows that the two ignored events did not use up
        // the 2 h window.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertNotNull(shadowOf(nm).getNotification(20003));
        // Cancelling the first prompt makes any second post visible. The charger disconnect right
        // after it must post nothing.
        nm.cancel(20003);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idle();
        assertNull("a second event within 2 h posts nothing", shadowOf(nm).getNotification(20003));
    }

    /** The prompt's cancel action opens AppOpenActivity with the code, which only closes. */
    private void assertCancelOnlyCloses(Notification prompt, int code) throws Exception {
        // actions[0] is the cancel action, and its intent carries the prompt's code to
        // AppOpenActivity.
        prompt.actions[0].actionIntent.send();
        Intent dismiss = nextActivity(AppOpenActivity.class);
        assertEquals(code, dismiss.getIntExtra("alarm open funtion", 0));
        // Unlike the reminder path, the page is already finishing when setup returns, with no
        // clock advance, and it starts no other activity.
        assertTrue(Robolectric.buildActivity(AppOpenActivity.class, dismiss).setup().get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Starts ServiceManager the way the app does, through ServiceLauncher. */
    private ServiceController<ServiceManager> startService() {
        // Going through ServiceLauncher checks that it sends a start intent for ServiceManager.
        // That same intent then builds the service, so its extras reach onStartCommand.
        ServiceLauncher.startServiceIfNeeded(app, ServiceLauncher.SOURCE_MAIN);
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull("ServiceLauncher starts the service", start);
        assertEquals(ServiceManager.class.getName(), start.getComponent().getClassName());
        // create() followed by startCommand(0, 1): flags 0 and start id 1, the first start.
        ServiceController<ServiceManager> controller = Robolectric.buildService(ServiceManager.class, start).create().startCommand(0, 1);
        idle();
        return controller;
    }

    /**
     * Returns the action of each scheduled alarm's saved intent, in the shadow's order, with
     * duplicates kept.
     */
    private List<String> alarmActions() {
        List<String> actions = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            actions.add(shadowOf(alarm.operation).getSavedIntent().getAction());
        }
        return actions;
    }

    /**
     * Returns the latest trigger time among alarms with this action, or -1 if there are none.
     * Taking the maximum means a re-arm that leaves the old alarm listed still shows its newer
     * time.
     */
    private long latestTrigger(String action) {
        long latest = -1;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) latest = Math.max(latest, alarm.triggerAtTime);
        }
        return latest;
    }

    /**
     * Returns the first matching alarm's PendingIntent, or null if none matches. Callers call
     * send() on the result at once, so a missing alarm fails with a NullPointerException.
     */
    private PendingIntent alarmFor(String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) return alarm.operation;
        }
        return null;
    }
}
