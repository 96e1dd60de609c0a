/*
 * Builds a small storage tree, opens JunkCleanerActivity by the same helper the clean card uses,
 * and checks the grouped scan list, its total and the items passed on when cleaning. The scan
 * finishes asynchronously, so the test waits for the clean button to enable, which needs both a
 * finished scan and at least one checked item. ScanResultHolder is cleared first so a held result
 * cannot stand in for this scan.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Pages.*;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.view.View;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.JunkCleanerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/** Junk cleaner: the scan's groups and total, and clean with the checked items. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanerTest {

    @Test
    public void scanShowsCheckableGroupsAndCleanPassesCheckedItems() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        grantStorage();
        usageAccess(AppOpsManager.MODE_ALLOWED);
        file("logs/app.log", 2000);
        file("Download/draft.tmp", 300);
        // A file under Android/data/<package>/cache produces an app-cache group titled with that
        // package name.
        file("Android/data/com.example.game/cache/blob.bin", 1L << 30);
        ScanResultHolder.clear();

        // The clean card's path: storage and usage access held, so the junk cleaner opens.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With storage and usage access held, this opens the junk cleaner directly from a plain
        // host activity.
        CleanPermissionHelper.requestCleanPermission(host);
        JunkCleanerActivity page = Robolectric.buildActivity(JunkCleanerActivity.class, started(JunkCleanerActivity.class)).setup().get();
        View clean = page.findViewById(R.id.cleanButton);
        waitFor("scan ends and something is checked", clean::isEnabled);

        // The total is 2^30 + 2000 + 300 = 1073744124 bytes, shown with the long formatter.
        assertEquals(ResourceUtilsKt.formatBytesLong((1L << 30) + 2300), text(page, R.id.contentTitleText));
        View log = row(page, app.getString(R.string.junk_type_log));
        assertEquals(ResourceUtilsKt.formatBytes(2000), summary(log));
        assertTrue(box(log).isChecked());
        // The memory row appears even though no file stands for it.
        assertNotNull(row(page, app.getString(R.string.junk_type_memory)));
        assertTrue("app-cache group starts checked and open", box(row(page, "com.example.game")).isChecked());
        View temp = row(page, app.getString(R.string.temp_file));
        // Temp files start unchecked, while log and app-cache groups start checked.
        assertFalse(box(temp).isChecked());
        assertEquals(ResourceUtilsKt.formatBytes(300), summary(temp));

        temp.performClick(); // opens the group
        box(row(page, "draft.tmp")).performClick();
        assertTrue("group header follows its only child", box(row(page, app.getString(R.string.temp_file))).isChecked());
        // Collapsing the app-cache group must remove its child row. A recycled view must not keep
        // showing the package name.
        row(page, app.getString(R.string.junk_type_app_cache)).performClick();
        assertNull("a closed group's row is gone, its name left on no reused row", findRow(page, "com.example.game"));

        CleanInfo info = clean(page, 1);
        Set<String> checked = new HashSet<>();
        for (Object o : info.getFiles()) {
            ScanInfo item = (ScanInfo) o;
            // Items are told apart by id and title. Here that is 3 for log, 2 for app cache, 23
            // for the temp child and 1 for memory, each of which must arrive checked.
            if (item.isChecked()) checked.add(item.id + ":" + item.title);
        }
        assertTrue(checked.toString(), checked.contains("3:" + app.getString(R.string.junk_type_log)));
        assertTrue(checked.toString(), checked.contains("2:com.example.game"));
        assertTrue(checked.toString(), checked.contains("23:draft.tmp"));
        assertTrue(checked.toString(), checked.contains("1:" + app.getString(R.string.junk_type_memory)));
    }
}
