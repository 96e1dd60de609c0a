/*
 * Checks how the app starts and its launcher shortcuts, under Robolectric. The first test runs
 * SplashActivity twice in one process. The first pass shows the terms screen, whose Start button
 * asks for storage and then leads to MainActivity. The second pass skips the button and goes
 * straight to MainActivity. The shortcut test reads the shortcuts XML named in the launcher
 * activity's meta-data, launches SceneShortcutActivity once per intent entry, and records which
 * tool each one opens.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity$Intent;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.clean.booster.junk.cleaner.R;
import com.melvolor.MainActivity;
import com.melvolor.SceneShortcutActivity;
import com.melvolor.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;

import org.xmlpull.v1.XmlPullParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start: first run through the terms screen, later runs straight to the home screen; the launcher's shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Android resource namespace, needed to read the android: attributes of the shortcuts XML.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Test
    public void firstRunShowsTermsThenStartOpensMainAndLaterRunsSkipThem() {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh SplashActivity on first run must show the terms screen with its Start button.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View start = splash.get().findViewById(R.id.startButton);
        assertNotNull("terms screen shows its Start button", start);
        start.performClick();
        // The permission request is read only after the clock moves 2 s, giving the work the Start
        // click posts time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The permission dialog is answered (denied) and loading goes on anyway.
        ShadowActivity.PermissionsRequest request = shadowOf(splash.get()).getLastRequestedPermission();
        assertNotNull("Start asks for the storage permission", request);
        splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = Pages.nextActivity(MainActivity.class);
        assertNotNull("MainActivity is started", next);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder cards = new StringBuilder();
        collectTexts(main.findViewById(android.R.id.content), cards);
        // The visible texts are printed for a reader. The assertion needs only one non-empty
        // visible text to show that the page rendered.
        System.out.println("MainActivity shows:\n" + cards);
        assertTrue(cards.length() > 0);

        // The second launch sees the first run as done: it shows no Start button and starts
        // MainActivity once 2 s pass.
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(null, again.get().findViewById(R.id.startButton));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent second = shadowOf(app).getNextStartedActivity();
        assertNotNull(second);
        assertEquals(MainActivity.class.getName(), second.getComponent().getClassName());
    }

    @Test
    public void launcherShortcutsEachOpenTheirTool() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo launcher = app.getPackageManager().getActivityInfo(
                new ComponentName(app, SplashActivity.class), PackageManager.GET_META_DATA);
        // The shortcuts resource id comes from the launcher activity's android.app.shortcuts
        // meta-data.
        XmlResourceParser xml = app.getResources().getXml(launcher.metaData.getInt("android.app.shortcuts"));
        List<String> opened = new ArrayList<>();
        // Walks the whole XML but handles only intent start tags. Each one becomes an explicit
        // Intent built from its action, targetPackage and targetClass.
        for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            if (event != XmlPullParser.START_TAG || !"intent".equals(xml.getName())) continue;
            Intent shortcut = new Intent(xml.getAttributeValue(ANDROID, "action")).setClassName(
                    xml.getAttributeValue(ANDROID, "targetPackage"), xml.getAttributeValue(ANDROID, "targetClass"));
            assertEquals(SceneShortcutActivity.class.getName(), shortcut.getComponent().getClassName());
            // SceneShortcutActivity starts the tool and is already finishing when setup returns.
            assertTrue(Robolectric.buildActivity(SceneShortcutActivity.class, shortcut).setup().get().isFinishing());
            Intent tool = shadowOf(app).getNextStartedActivity();
            opened.add(tool.getComponent().getShortClassName() + " " + tool.getIntExtra("k1_1", -1));
        }
        // The order follows the XML. The -1 for JunkCleanerActivity matches the getIntExtra
        // default, so that shortcut sends no k1_1.
        assertEquals(Arrays.asList("com.melvolor.CleanActivity 1", "com.melvolor.PowerSaverActivity 16",
                "com.melvolor.PowerSaverActivity 17", "com.melvolor.JunkCleanerActivity -1"), opened);
    }

    @Test
    public void anActivityWhosePageIsNotSetYetStillGetsItsContext() {
        Activity$Intent host = Robolectric.buildActivity(Activity$Intent.class).setup().get();
        // The built activity must resolve R.string.app_name to the same text the application does.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), host.getString(R.string.app_name));
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Null, INVISIBLE and GONE views are skipped together with their children, as are empty
        // texts. The walk is depth-first in child order.
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
