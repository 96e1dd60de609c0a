package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.FileListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Collections;

/** Check, expand and total rules of the list pages, on a file list of one category. */
@RunWith(RobolectricTestRunner.class)
public class ListFrameworkTest {

    @Test
    public void groupAndChildChecksAgreeExpandTogglesRowsAndCleanButtonSumsCheckedSizes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(Environment.getExternalStorageDirectory(), "Music");
        CacheInfo audio = new CacheInfo(3);
        String[] names = {"a.mp3", "b.mp3", "empty.mp3"};
        long[] sizes = {1000, 3000, 0};
        for (int i = 0; i < names.length; i++) {
            File f = new File(dir, names[i]);
            f.getParentFile().mkdirs();
            try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
                raf.setLength(sizes[i]);
            }
            FileInfo info = new FileInfo();
            info.name = f.getName();
            info.path = f.getAbsolutePath();
            info.size = sizes[i];
            info.type = 3;
            audio.files.add(info);
            audio.size += sizes[i];
        }
        FileListActivity.Companion.launch(app, new FileListModel(3, R.string.audio, Collections.singletonList(audio)));
        Activity page = Robolectric.buildActivity(FileListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView clean = page.findViewById(R.id.cleanButton);
        String cleanNow = app.getString(R.string.clean_now);

        View header = row(page, app.getString(R.string.audio));
        assertEquals(ResourceUtilsKt.formatBytes(4000), ((TextView) header.findViewById(R.id.itemSummary)).getText().toString());
        assertNull("zero-byte files get no row", find(page, "empty.mp3"));
        assertFalse(clean.isEnabled());
        assertEquals(cleanNow, clean.getText().toString());

        box(row(page, app.getString(R.string.audio))).performClick();
        assertTrue(box(row(page, "a.mp3")).isChecked());
        assertTrue(box(row(page, "b.mp3")).isChecked());
        assertEquals(cleanNow + " " + ResourceUtilsKt.formatBytes(4000), clean.getText().toString());

        box(row(page, "b.mp3")).performClick();
        assertFalse("a group is checked only while all its children are", box(row(page, app.getString(R.string.audio))).isChecked());
        assertEquals(cleanNow + " " + ResourceUtilsKt.formatBytes(1000), clean.getText().toString());
        assertTrue(clean.isEnabled());

        row(page, app.getString(R.string.audio)).performClick();
        assertNull("collapsed group hides its rows", find(page, "a.mp3"));
        row(page, app.getString(R.string.audio)).performClick();
        box(row(page, "a.mp3")).performClick();
        assertFalse("nothing checked, nothing to clean", clean.isEnabled());
        box(row(page, "b.mp3")).performClick();
        box(row(page, "a.mp3")).performClick();
        assertTrue("checking every child checks the group", box(row(page, app.getString(R.string.audio))).isChecked());
    }

    @Test
    public void fileListWithoutItsPayloadCloses() {
        Activity page = Robolectric.buildActivity(FileListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FileListActivity.class)).setup().get();
        assertTrue(page.isFinishing());
    }

    private static CheckBox box(View row) {
        return row.findViewById(R.id.itemCheckBox);
    }

    private static View row(Activity a, String name) {
        View row = find(a, name);
        if (row == null) throw new AssertionError("no row " + name);
        return row;
    }

    private static View find(Activity a, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(R.id.cleanRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.itemTitle);
            if (t != null && name.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }
}
