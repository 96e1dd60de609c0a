/*
 * Robolectric tests of the big file cleaner, with storage permission granted in setUp. Files of
 * MiB sizes are written and the page is opened through launchWithStats. The tests check the
 * category sizes, the deep-scan row and the FileListActivity that a category row opens. They also
 * check the file list's thumbnails and its scene-13 clean.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Pages.*;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.BigFileCleanerActivity;
import com.melvolor.CleanActivity;
import com.melvolor.FileListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** Big files by category, the deep-scan row, and the file list a category opens. */
@RunWith(RobolectricTestRunner.class)
public class BigFileTest {
    /**
     * One mebibyte, 1024 × 1024 = 1048576 bytes; the sizes below are multiples of it.
     */
    private static final long MIB = 1024 * 1024;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        grantStorage();
    }

    @Test
    public void bigFilePageShowsCategoriesWithTotalAndRowOpensFileList() throws Exception {
        file("Movies/trip.mp4", 700 * MIB);
        file("Download/tools.zip", 400 * MIB);
        // The 1 MiB video is left out, so the title reads 700 + 400 = 1100 MiB.
        file("Download/small.mp4", MIB);

        BigFileCleanerActivity page = open();
        assertEquals(ResourceUtilsKt.formatBytesLong(1100 * MIB), text(page, R.id.contentTitleText));
        assertNotNull("deep-scan row while deep scan is off", row(page, app.getString(R.string.deep_scan_enable)));
        assertEquals(ResourceUtilsKt.formatBytes(400 * MIB), summary(row(page, app.getString(R.string.zip))));
        View videos = row(page, app.getString(R.string.whatsapp_video));
        assertEquals(ResourceUtilsKt.formatBytes(700 * MIB), summary(videos));

        videos.performClick();
        // The FileListActivity payload holds type 4 and one category whose only file is trip.mp4.
        FileListModel model = (FileListModel) IntentDataLoader.load(started(FileListActivity.class));
        assertEquals(4, model.getType());
        assertEquals("trip.mp4", model.getCacheInfoList().get(0).files.get(0).name);
        assertEquals(1, model.getCacheInfoList().get(0).files.size());

        // The page's own clean button opens scene 13.
        page.findViewById(R.id.cleanButton).performClick();
        assertEquals(13, started(CleanActivity.class).getIntExtra("k1_1", 0));
    }

    @Test
    public void deepScanRowTurnsDeepScanOnAndTheNewScanReachesHiddenFolders() throws Exception {
        file(".hidden/old.mkv", 20 * MIB);
        BigFileCleanerActivity page = open();
        // Without deep scan the hidden folder's 20 MiB video is not found, so the video row reads
        // zero.
        assertEquals("hidden folders are skipped", ResourceUtilsKt.formatBytes(0), summary(row(page, app.getString(R.string.whatsapp_video))));

        // Clicking the row stores the setting, finishes this page and opens a new one that scans
        // again.
        row(page, app.getString(R.string.deep_scan_enable)).performClick();
        assertTrue(CheckUtils.isDeepScanEnabled(app));
        assertTrue(page.isFinishing());
        BigFileCleanerActivity deep = opened(BigFileCleanerActivity.class);
        assertEquals(ResourceUtilsKt.formatBytes(20 * MIB), summary(row(deep, app.getString(R.string.whatsapp_video))));
        // Once deep scan is on, the row is no longer offered.
        assertEquals(null, findRow(deep, app.getString(R.string.deep_scan_enable)));
    }

    @Test
    public void fileListShowsThumbnailsAndCleansCheckedFiles() throws Exception {
        File a = png("Pictures/a.png");
        File b = png("Pictures/b.png");
        // Opens the list directly with type 5, the image title and the two files.
        FileListActivity page = fileList(5, R.string.wechat_type_image, a, b);
        assertEquals(app.getString(R.string.wechat_type_image), ((AppCompatActivity) page).getSupportActionBar().getTitle().toString());
        assertEquals(ResourceUtilsKt.formatBytes(a.length() + b.length()), summary(row(page, app.getString(R.string.wechat_type_image))));

        ImageView thumb = row(page, "a.png").findViewById(R.id.itemIcon);
        // Thumbnails arrive later than the row, so the test polls until the icon has a drawable.
        waitFor("image row shows its thumbnail", () -> thumb.getDrawable() != null);

        box(row(page, "a.png")).performClick();
        // Only the checked a.png goes into the scene-13 payload.
        List<?> files = clean(page, 13);
        assertEquals(1, files.size());
        assertEquals(a.getAbsolutePath(), ((FileBean) files.get(0)).path);
    }

    private BigFileCleanerActivity open() throws Exception {
        // A plain host activity to launch from; opened then builds the page from the intent it
        // queued.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BigFileCleanerActivity.Companion.launchWithStats(host);
        return opened(BigFileCleanerActivity.class);
    }
}
