/*
 * Robolectric tests that start CleanActivity one scene at a time and wait for its result page.
 * They check both the side effects on files, clipboard, notifications and processes and the title
 * and summary the page reports. start goes through startWithType and builds the activity from the
 * intent it queued; clean adds the wait for the result; bean wraps a file as a checked or
 * unchecked FileInfo.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Pages.*;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.app.AppOpsManager;
import android.view.View;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.CleanActivity;
import com.melvolor.MainActivity;
import com.service.NotificationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The cleaning screen: each scene's operator does its work, then the result page says what it did. */
@RunWith(RobolectricTestRunner.class)
public class CleaningScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachSceneDoesItsWorkThenShowsWhatItDid() throws Exception {
        // Scene 13 (big files): only the checked file goes; one already gone is not counted.
        File big = file("Movies/big.mp4", 3000);
        File kept = file("Movies/kept.mp4", 500);
        // Never created, so it is a checked file that no longer exists.
        File gone = new File(big.getParent(), "gone.mp4");
        CleanActivity done = clean(13, Arrays.asList(bean(big, true), bean(kept, false), bean(gone, true)));
        assertFalse(big.exists());
        assertTrue(kept.exists());
        // Only big.mp4's 3000 bytes count: kept.mp4 is unchecked and gone.mp4 frees nothing.
        assertResult(done, ResourceUtilsKt.formatBytes(3000) + " freed", "1 file deleted");

        // Scene 11 (APK files) through AppCacheTask.
        File apk = file("Download/old.apk", 700);
        AppInfo app1 = new AppInfo();
        app1.path = apk.getPath();
        app1.setChecked(true);
        // A checked APK whose file does not exist, which must not raise the count above 1.
        AppInfo goneApk = new AppInfo();
        goneApk.path = new File(apk.getParent(), "gone.apk").getPath();
        goneApk.setChecked(true);
        assertResult(clean(11, Arrays.asList(app1, goneApk)), ResourceUtilsKt.formatBytes(700) + " freed", "1 APK file deleted");
        assertFalse(apk.exists());

        // Scene 21 (clipboard): the clip is gone.
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("", "my password"));
        FileInfo entry = new FileInfo("my password");
        entry.selected = true;
        assertResult(clean(21, new ArrayList<>(Collections.singletonList(entry))), "Clipboard cleared", "1 entry removed");
        assertFalse(cm.hasPrimaryClip());

        // Scene 22 (notifications), started as the notification cleaner starts it: an empty list,
        // the listener's held-back notifications are dropped.
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).get();
        NotificationListener.setInstance(listener);
        // Scene 22 removes the notifications the listener holds; the empty payload plays no part
        // in the count of 2.
        listener.notifications.add(new NotificationItem("Chat", null, null));
        listener.notifications.add(new NotificationItem("Shop", null, null));
        assertResult(clean(22, new ArrayList<>()), "Notifications cleaned", "2 notifications removed");
        assertTrue(listener.getNotifications().isEmpty());
        // The listener instance is static, so it is reset before the next part.
        NotificationListener.setInstance(null);

        // Scene 1 (junk and boost): background apps stopped, checked junk deleted, the unchecked kept.
        usageAccess(AppOpsManager.MODE_IGNORED);
        launchable("com.example.game", null);
        File log = file("logs/app.log", 900);
        File tmp = file("Download/a.tmp", 100);
        // Type 1 is checked, type 3 with app.log is checked, and type 23 with a.tmp is unchecked,
        // so only the 900 log bytes are deleted and counted.
        ScanInfo memory = new ScanInfo(1);
        memory.setChecked(true);
        ScanInfo logs = new ScanInfo(3);
        logs.paths.add(log.getPath());
        logs.setChecked(true);
        ScanInfo temp = new ScanInfo(23);
        temp.paths.add(tmp.getPath());
        CleanInfo info = new CleanInfo();
        info.setFiles(Arrays.asList(memory, logs, temp));
        // startWithInfo queues the intent; the activity is built from it and awaited like the
        // other scenes.
        CleanActivity.Companion.startWithInfo(app, info);
        CleanActivity junk = awaitResult(Robolectric.buildActivity(CleanActivity.class, shadowOf(app).getNextStartedActivity()).setup().get());
        assertResult(junk, ResourceUtilsKt.formatBytes(900) + " freed", "1 apps stopped, 1 junk items removed");
        // The shadow ActivityManager records the package that was stopped as a background process.
        assertEquals("com.example.game",
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertFalse(log.exists());
        assertTrue(tmp.exists());

        // Close opens the home screen.
        junk.findViewById(R.id.closeResultView).performClick();
        started(MainActivity.class);
        assertTrue(junk.isFinishing());
    }

    @Test
    public void backOpensHomeOnlyAfterTheResultAndAMissingPayloadClosesAllButScene1() throws Exception {
        File video = file("DCIM/clip.mp4", 400);
        // Started but not awaited, so back comes while the cleaning still runs.
        ActivityController<CleanActivity> running = start(9, Collections.singletonList(bean(video, true)));
        running.get().onBackPressed();
        assertTrue(running.get().isFinishing());
        // That back press must not have started any activity.
        assertNull("back before the result only closes", shadowOf(app).getNextStartedActivity());

        // Once the result shows, back opens the home screen instead.
        CleanActivity shown = clean(9, Collections.singletonList(bean(file("DCIM/clip2.mp4", 400), true)));
        assertEquals("1 video deleted", text(shown, R.id.contentSummaryText));
        shown.onBackPressed();
        started(MainActivity.class);

        // Without its payload (e.g. the payload store lost after process death) scene 13 closes.
        Intent lost = new Intent(app, CleanActivity.class).putExtra("k1_1", 13);
        assertTrue(Robolectric.buildActivity(CleanActivity.class, lost).setup().get().isFinishing());

        // Scene 1 without a payload (the foreground notification) cleans the stored scan result.
        File log = file("logs/old.log", 250);
        ScanInfo logs = new ScanInfo(3);
        logs.paths.add(log.getPath());
        logs.setChecked(true);
        // Stores the scan result that a payload-less scene 1 cleans; after the clean the holder
        // must be empty.
        ScanResultHolder.store(Collections.singletonList(logs));
        CleanActivity junk = awaitResult(Robolectric.buildActivity(CleanActivity.class,
                new Intent(app, CleanActivity.class).putExtra("k1_1", 1)).setup().get());
        assertFalse(log.exists());
        assertTrue(text(junk, R.id.contentSummaryText).endsWith("1 junk items removed"));
        assertTrue("the stored result is used up", ScanResultHolder.getScannedFiles().isEmpty());
    }

    /**
     * Queues the intent through startWithType and builds the activity from what was queued, so the
     * payload takes the real intent path.
     */
    private ActivityController<CleanActivity> start(int scene, Object payload) {
        CleanActivity.Companion.startWithType(app, scene, payload);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(CleanActivity.class, intent).setup();
    }

    private CleanActivity clean(int scene, Object payload) throws InterruptedException {
        return awaitResult(start(scene, payload).get());
    }

    /**
     * A finished clean also hides the cleaning animation.
     */
    private static void assertResult(CleanActivity activity, String title, String summary) {
        assertEquals(title, text(activity, R.id.contentTitleText));
        assertEquals(summary, text(activity, R.id.contentSummaryText));
        assertEquals(View.GONE, activity.findViewById(R.id.cleaningAnimationView).getVisibility());
    }

    /**
     * A FileInfo whose size is read from the file as it is now, which is 0 for a missing file.
     */
    private static FileBean bean(File file, boolean checked) {
        FileBean bean = new FileInfo();
        bean.path = file.getPath();
        bean.name = file.getName();
        bean.size = file.length();
        bean.setChecked(checked);
        return bean;
    }
}
