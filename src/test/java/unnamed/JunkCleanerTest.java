package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.CleanActivity;
import com.melvolor.JunkCleanerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashSet;
import java.util.Set;

/** Junk cleaner: the scan's groups and total, and clean with the checked items. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanerTest {

    @Test
    public void scanShowsCheckableGroupsAndCleanPassesCheckedItems() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        File root = Environment.getExternalStorageDirectory();
        file(new File(root, "logs/app.log"), 2000);
        file(new File(root, "Download/draft.tmp"), 300);
        file(new File(root, "Android/data/com.example.game/cache/blob.bin"), 1L << 30);
        ScanResultHolder.clear();

        // The clean card's path: storage and usage access held, so the junk cleaner opens.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CleanPermissionHelper.requestCleanPermission(host);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(JunkCleanerActivity.class.getName(), start.getComponent().getClassName());
        JunkCleanerActivity page = Robolectric.buildActivity(JunkCleanerActivity.class, start).setup().get();
        View clean = page.findViewById(R.id.cleanButton);
        for (int i = 0; i < 200 && !clean.isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("scan ends and something is checked", clean.isEnabled());

        assertEquals(ResourceUtilsKt.formatBytesLong((1L << 30) + 2300), text(page, R.id.contentTitleText));
        View log = row(page, app.getString(R.string.junk_type_log));
        assertEquals(ResourceUtilsKt.formatBytes(2000), ((TextView) log.findViewById(R.id.itemSummary)).getText().toString());
        assertTrue(checkBox(log).isChecked());
        assertNotNull(row(page, app.getString(R.string.junk_type_memory)));
        assertTrue("app-cache group starts checked and open", checkBox(row(page, "com.example.game")).isChecked());
        View temp = row(page, app.getString(R.string.temp_file));
        assertFalse(checkBox(temp).isChecked());
        assertEquals(ResourceUtilsKt.formatBytes(300), ((TextView) temp.findViewById(R.id.itemSummary)).getText().toString());

        temp.performClick(); // opens the group
        checkBox(row(page, "draft.tmp")).performClick();
        assertTrue("group header follows its only child", checkBox(row(page, app.getString(R.string.temp_file))).isChecked());

        clean.performClick();
        Intent cleaning = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanActivity.class.getName(), cleaning.getComponent().getClassName());
        assertEquals(1, cleaning.getIntExtra("k1_1", 0));
        Set<String> checked = new HashSet<>();
        for (Object o : ((CleanInfo) IntentDataLoader.load(cleaning)).getFiles()) {
            ScanInfo info = (ScanInfo) o;
            if (info.isChecked()) checked.add(info.id + ":" + info.title);
        }
        assertTrue(checked.toString(), checked.contains("3:" + app.getString(R.string.junk_type_log)));
        assertTrue(checked.toString(), checked.contains("2:com.example.game"));
        assertTrue(checked.toString(), checked.contains("23:draft.tmp"));
        assertTrue(checked.toString(), checked.contains("1:" + app.getString(R.string.junk_type_memory)));
    }

    static void file(File f, long size) throws Exception {
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static android.widget.CheckBox checkBox(View row) {
        return row.findViewById(R.id.itemCheckBox);
    }

    /** Lays the list out and returns the row whose title is the given text. */
    static View row(Activity a, String title) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(R.id.cleanRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.itemTitle);
            if (t != null && title.equals(t.getText().toString())) return list.getChildAt(i);
            seen.append(t == null ? "?" : t.getText()).append(", ");
        }
        throw new AssertionError("no row " + title + " in " + seen);
    }
}
