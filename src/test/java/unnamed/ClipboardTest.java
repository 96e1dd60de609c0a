/*
 * Robolectric tests of the clipboard cleaner. A primary clip is set and the page is opened through
 * launchWithStats. The tests check how many entries it lists, what a clean sends to scene 21, and
 * what that scene does to the clipboard.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Pages.*;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.CleanActivity;
import com.melvolor.ClipboardCleanerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Clipboard cleaner: the clipboard's entries; clean opens scene 21, which clears the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheClipboardEntriesCheckedAndCleanOpensScene21() throws Exception {
        ClipData clip = ClipData.newPlainText("copied", "my password 1234");
        clip.addItem(new ClipData.Item("see you at 8"));
        // An empty item gets no row, so three items give a count of 2.
        clip.addItem(new ClipData.Item(""));
        clipboard().setPrimaryClip(clip);

        Activity page = open();
        assertEquals("2", text(page, R.id.contentTitleText));
        assertEquals(app.getString(R.string.clipboard_items), text(page, R.id.contentSummaryText));
        // Entries start checked; unchecking one below leaves only the password in the payload.
        assertTrue(box(row(page, "my password 1234")).isChecked());
        assertNotNull(findRow(page, "see you at 8"));

        box(row(page, "see you at 8")).performClick();
        List<?> entries = clean(page, 21);
        assertEquals(1, entries.size());
        assertEquals("my password 1234", ((FileInfo) entries.get(0)).name);

        // The clean empties the whole clipboard, and its result says so.
        CleanActivity done = awaitResult(Robolectric.buildActivity(CleanActivity.class,
                CleanActivity.Companion.createIntent(app, 21, entries)).setup().get());
        assertEquals("2 entries removed", text(done, R.id.contentSummaryText));
        assertFalse(clipboard().hasPrimaryClip());
    }

    @Test
    public void clipWithoutTextShowsOneMaskedEntryNotTheWordNull() throws Exception {
        // A clip whose only item is a URI has no text to show.
        clipboard().setPrimaryClip(new ClipData("photo", new String[]{"image/png"},
                new ClipData.Item(Uri.parse("content://media/external/images/media/7"))));

        Activity page = open();
        assertEquals("1", text(page, R.id.contentTitleText));
        // That entry shows as a row of asterisks, never as the text null.
        assertNotNull(findRow(page, "**********"));
        assertNull(findRow(page, "null"));
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private Activity open() throws Exception {
        // A plain host activity to launch from; opened builds the page from the intent it queued.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ClipboardCleanerActivity.Companion.launchWithStats(home);
        return opened(ClipboardCleanerActivity.class);
    }
}
