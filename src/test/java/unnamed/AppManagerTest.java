/*
 * Robolectric test of the app manager. Apps are installed into the shadow package manager, each
 * with an APK file of a given size, and the page is opened through launchWithStats. Each checked
 * row must produce one ACTION_DELETE request, and a pause and resume after a package removal must
 * reload the list and its totals.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Pages.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.AppManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** App manager: installed user apps with their size; uninstall of the checked ones. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsUserAppsWithSizeAndUninstallsTheCheckedOnes() throws Exception {
        install("com.example.notes", "Notes", 3000, 0);
        install("com.example.maps", "Maps", 5000, 0);
        // FLAG_SYSTEM marks this one as a system app, which must not be listed, so the title sums
        // only 3000 + 5000 = 8000.
        install("com.example.system", "SystemThing", 7000, ApplicationInfo.FLAG_SYSTEM);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppManagerActivity.Companion.launchWithStats(home);
        // launchWithStats only queues the intent; the controller builds the page from that queued
        // intent.
        ActivityController<AppManagerActivity> controller =
                Robolectric.buildActivity(AppManagerActivity.class, started(AppManagerActivity.class)).setup();
        AppManagerActivity page = scanned(controller.get());
        assertEquals(ResourceUtilsKt.formatBytesLong(8000), text(page, R.id.contentTitleText));
        assertEquals(ResourceUtilsKt.formatBytes(3000), summary(row(page, "Notes")));
        assertEquals(ResourceUtilsKt.formatBytes(5000), summary(row(page, "Maps")));
        assertNull("system apps are not listed", findRow(page, "SystemThing"));

        box(row(page, "Notes")).performClick();
        box(row(page, "Maps")).performClick();
        View clean = page.findViewById(R.id.cleanButton);
        assertTrue(clean.isEnabled());
        clean.performClick();
        // The two uninstall requests may come in either order, so they are compared as a set of
        // package URIs.
        Set<String> requests = new HashSet<>(Arrays.asList(deleteRequest(), deleteRequest()));
        assertEquals(new HashSet<>(Arrays.asList("package:com.example.notes", "package:com.example.maps")), requests);

        // Notes is uninstalled, the Maps uninstall is cancelled: back on the page only Maps remains.
        shadowOf(app.getPackageManager()).removePackage("com.example.notes");
        // Pause then resume makes the page reload. Maps stays because its request was only sent,
        // so the title and the button now count its 5000 bytes alone.
        controller.pause().resume();
        assertNull(findRow(page, "Notes"));
        assertNotNull(findRow(page, "Maps"));
        assertEquals(ResourceUtilsKt.formatBytesLong(5000), text(page, R.id.contentTitleText));
        assertEquals("the clean button counts what is left", app.getString(R.string.clean_now) + " "
                + ResourceUtilsKt.formatBytes(5000), text(page, R.id.cleanButton));
    }

    /**
     * Takes the next started activity, asserts it is an uninstall request and returns its package
     * URI.
     */
    private String deleteRequest() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        return intent.getDataString();
    }

    /** An installed app whose APK on storage has that size. */
    private void install(String packageName, String label, long apkSize, int flags) throws Exception {
        PackageInfo info = packageInfo(packageName, label);
        // Points sourceDir at a file of apkSize bytes, which is the size the page is expected to
        // show for the app.
        info.applicationInfo.sourceDir = file("apps/" + packageName + ".apk", apkSize).getAbsolutePath();
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
