package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.CleanActivity;
import com.melvolor.ClipboardCleanerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Clipboard cleaner: the clipboard's entries; clean opens scene 21. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheClipboardEntriesCheckedAndCleanOpensScene21() throws Exception {
        ClipData clip = ClipData.newPlainText("copied", "my password 1234");
        clip.addItem(new ClipData.Item("see you at 8"));
        clip.addItem(new ClipData.Item(""));
        clipboard().setPrimaryClip(clip);

        Activity page = open();
        assertEquals("2", ((TextView) page.findViewById(R.id.contentTitleText)).getText().toString());
        assertEquals(app.getString(R.string.clipboard_items),
                ((TextView) page.findViewById(R.id.contentSummaryText)).getText().toString());
        assertTrue(((CheckBox) AppManagerTest.findRow(page, "my password 1234").findViewById(R.id.itemCheckBox)).isChecked());
        assertNotNull(AppManagerTest.findRow(page, "see you at 8"));

        page.findViewById(R.id.cleanButton).performClick();
        Intent cleaning = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanActivity.class.getName(), cleaning.getComponent().getClassName());
        assertEquals(21, cleaning.getIntExtra("k1_1", 0));
        List<?> entries = (List<?>) IntentDataLoader.load(cleaning);
        assertEquals(2, entries.size());
        assertEquals("my password 1234", ((FileInfo) entries.get(0)).name);
    }

    @Test
    public void clipWithoutTextShowsOneMaskedEntryNotTheWordNull() throws Exception {
        clipboard().setPrimaryClip(new ClipData("photo", new String[]{"image/png"},
                new ClipData.Item(Uri.parse("content://media/external/images/media/7"))));

        Activity page = open();
        assertEquals("1", ((TextView) page.findViewById(R.id.contentTitleText)).getText().toString());
        assertNotNull(AppManagerTest.findRow(page, "**********"));
        assertNull(AppManagerTest.findRow(page, "null"));
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private Activity open() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ClipboardCleanerActivity.Companion.launchWithStats(home);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(ClipboardCleanerActivity.class.getName(), start.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ClipboardCleanerActivity.class, start).setup().get();
        TextView title = page.findViewById(R.id.contentTitleText);
        for (int i = 0; i < 200 && title.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }
}
