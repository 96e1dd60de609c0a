/*
 * Exercises the shared list framework through a FileListActivity showing a single audio category,
 * built by fileList from three files of 1000, 3000 and 0 bytes. The test walks the check rules
 * between a group and its children, expanding and collapsing, and the clean button. The button's
 * label appends the checked total, and the button stays disabled while nothing is checked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Pages.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.FileListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Check, expand and total rules of the list pages, on a file list of one category. */
@RunWith(RobolectricTestRunner.class)
public class ListFrameworkTest {

    @Test
    public void groupAndChildChecksAgreeExpandTogglesRowsAndCleanButtonSumsCheckedSizes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity page = fileList(3, R.string.audio,
                file("Music/a.mp3", 1000), file("Music/b.mp3", 3000), file("Music/empty.mp3", 0));
        TextView clean = page.findViewById(R.id.cleanButton);
        String cleanNow = app.getString(R.string.clean_now);
        String audio = app.getString(R.string.audio);

        // The group total is 1000 + 3000 = 4000; the zero-byte file adds nothing and gets no row.
        assertEquals(ResourceUtilsKt.formatBytes(4000), summary(row(page, audio)));
        assertNull("zero-byte files get no row", findRow(page, "empty.mp3"));
        assertFalse(clean.isEnabled());
        assertEquals(cleanNow, clean.getText().toString());

        // Checking the group checks every child, and the button label adds the checked sum.
        box(row(page, audio)).performClick();
        assertTrue(box(row(page, "a.mp3")).isChecked());
        assertTrue(box(row(page, "b.mp3")).isChecked());
        assertEquals(cleanNow + " " + ResourceUtilsKt.formatBytes(4000), clean.getText().toString());

        // Unchecking b leaves only a, so the label drops to 1000 and the group loses its check.
        box(row(page, "b.mp3")).performClick();
        assertFalse("a group is checked only while all its children are", box(row(page, audio)).isChecked());
        assertEquals(cleanNow + " " + ResourceUtilsKt.formatBytes(1000), clean.getText().toString());
        assertTrue(clean.isEnabled());

        row(page, audio).performClick();
        assertNull("collapsed group hides its rows", findRow(page, "a.mp3"));
        // Reopening the group rebuilds its rows, so every row is looked up again after it.
        row(page, audio).performClick();
        box(row(page, "a.mp3")).performClick();
        assertFalse("nothing checked, nothing to clean", clean.isEnabled());
        box(row(page, "b.mp3")).performClick();
        box(row(page, "a.mp3")).performClick();
        assertTrue("checking every child checks the group", box(row(page, audio)).isChecked());
    }

    @Test
    public void fileListWithoutItsPayloadCloses() {
        // With no payload attached, the page has nothing to show and closes itself.
        Activity page = Robolectric.buildActivity(FileListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FileListActivity.class)).setup().get();
        assertTrue(page.isFinishing());
    }
}
