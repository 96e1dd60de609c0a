package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.AppManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.RandomAccessFile;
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
        install("com.example.system", "SystemThing", 7000, ApplicationInfo.FLAG_SYSTEM);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppManagerActivity.Companion.launchWithStats(home);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(AppManagerActivity.class.getName(), start.getComponent().getClassName());
        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class, start).setup();
        AppManagerActivity page = controller.get();
        for (int i = 0; i < 200 && text(page, R.id.contentTitleText).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ResourceUtilsKt.formatBytesLong(8000), text(page, R.id.contentTitleText));
        assertEquals(ResourceUtilsKt.formatBytes(3000), summary(row(page, "Notes")));
        assertEquals(ResourceUtilsKt.formatBytes(5000), summary(row(page, "Maps")));
        assertNull("system apps are not listed", findRow(page, "SystemThing"));

        row(page, "Notes").findViewById(R.id.itemCheckBox).performClick();
        row(page, "Maps").findViewById(R.id.itemCheckBox).performClick();
        View clean = page.findViewById(R.id.cleanButton);
        assertTrue(clean.isEnabled());
        clean.performClick();
        Set<String> requests = new HashSet<>(Arrays.asList(deleteRequest(), deleteRequest()));
        assertEquals(new HashSet<>(Arrays.asList("package:com.example.notes", "package:com.example.maps")), requests);

        // Notes is uninstalled, the Maps uninstall is cancelled: back on the page only Maps remains.
        shadowOf(app.getPackageManager()).removePackage("com.example.notes");
        controller.pause().resume();
        assertNull(findRow(page, "Notes"));
        assertNotNull(findRow(page, "Maps"));
        assertEquals(ResourceUtilsKt.formatBytesLong(5000), text(page, R.id.contentTitleText));
    }

    private String deleteRequest() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        return intent.getDataString();
    }

    private void install(String packageName, String label, long apkSize, int flags) throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), "apps/" + packageName + ".apk");
        apk.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(apk, "rw")) {
            raf.setLength(apkSize);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String summary(View row) {
        return ((TextView) row.findViewById(R.id.itemSummary)).getText().toString();
    }

    private static View row(Activity a, String title) {
        View row = findRow(a, title);
        assertNotNull("no row " + title, row);
        return row;
    }

    static View findRow(Activity a, String title) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(R.id.cleanRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.itemTitle);
            if (t != null && title.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }
}
