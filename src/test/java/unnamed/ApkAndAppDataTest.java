/*
 * Robolectric tests that lay out files on storage and open the APK cleaner and the app-data
 * cleaner. They wait for the scans, then check the rows, the sizes, and the scene and payload each
 * clean hands to CleanActivity. Each test begins from fresh singletons. open is the shared way
 * into a page: it builds the page with an explicit intent, runs it through setup, then waits for
 * the scan.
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
import android.content.Intent;
import android.view.View;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.ApkCleanerActivity;
import com.melvolor.AppDataFileCleanerActivity;
import com.melvolor.CleanActivity;
import com.melvolor.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** APK files on storage (scene 11) and the app-data file categories (scene 25). */
@RunWith(RobolectricTestRunner.class)
public class ApkAndAppDataTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // AppCacheTask keeps the APKs of its first scan for the whole process; each test starts a new one.
        freshSingletons();
    }

    @Test
    public void apkPageListsApkFilesAndCleanOpensScene11WithTheCheckedOnes() throws Exception {
        // Only the two .apk files count: 4000 + 2000 gives the 6000-byte title, and the larger
        // notes.txt has no row.
        File game = file("Download/game.apk", 4000);
        file("backup/old.apk", 2000);
        file("backup/notes.txt", 9000);

        Activity page = open(ApkCleanerActivity.class);
        assertEquals(ResourceUtilsKt.formatBytesLong(6000), text(page, R.id.contentTitleText));
        assertEquals(ResourceUtilsKt.formatBytes(4000), summary(row(page, "game.apk")));
        assertEquals(ResourceUtilsKt.formatBytes(2000), summary(row(page, "old.apk")));
        assertNull(findRow(page, "notes.txt"));

        // Checking game.apk alone makes it the single item of the scene-11 payload, compared by
        // absolute path.
        box(row(page, "game.apk")).performClick();
        List<?> payload = clean(page, 11);
        assertEquals(1, payload.size());
        assertEquals(game.getAbsolutePath(), ((AppInfo) payload.get(0)).path);
    }

    @Test
    public void apkCleanedThroughAppCacheTaskStaysOutOfLaterVisits() throws Exception {
        File game = file("Download/game.apk", 4000);
        file("backup/old.apk", 2000);
        Activity first = open(ApkCleanerActivity.class);
        box(row(first, "game.apk")).performClick();
        List<?> payload = clean(first, 11);

        // A one-element array, so the anonymous callback can set the flag that waitFor below
        // polls.
        final boolean[] finished = {false};
        // Runs the same removal that scene 11 runs, fed with the page's own payload.
        new AppCacheTask().executeWithObject(new CleaningView() {
            @Override
            public void onFinished() {
                finished[0] = true;
            }
        }, payload);
        waitFor("the removal finishes", () -> finished[0]);
        assertFalse(game.exists());

        // A new page in the same process must not list the deleted APK again, so the title drops
        // to old.apk's 2000 bytes.
        Activity again = open(ApkCleanerActivity.class);
        assertNull(findRow(again, "game.apk"));
        assertNotNull(findRow(again, "old.apk"));
        assertEquals(ResourceUtilsKt.formatBytesLong(2000), text(again, R.id.contentTitleText));
    }

    @Test
    public void appDataPageShowsCategoriesWithSizesAndCleanOpensScene25() throws Exception {
        file("Download/setup.apk", 1000);
        file("Download/pack.zip", 2000);
        File song = file("Music/song.mp3", 3000);
        file("Documents/report.pdf", 4000);
        file("Movies/clip.mp4", 5000);
        file("Pictures/photo.jpg", 6000);
        file("misc/data.bin", 700);

        AppDataFileCleanerActivity page = open(AppDataFileCleanerActivity.class);
        // 1000 + 2000 + 3000 + 4000 + 5000 + 6000 + 700 = 21700, so every file, including the
        // unmatched data.bin, lands in exactly one category.
        assertEquals(ResourceUtilsKt.formatBytesLong(21700), text(page, R.id.contentTitleText));
        assertEquals(ResourceUtilsKt.formatBytes(1000), summary(row(page, app.getString(R.string.apk))));
        assertEquals(ResourceUtilsKt.formatBytes(2000), summary(row(page, app.getString(R.string.zip))));
        assertEquals(ResourceUtilsKt.formatBytes(3000), summary(row(page, app.getString(R.string.audio))));
        assertEquals(ResourceUtilsKt.formatBytes(4000), summary(row(page, app.getString(R.string.whatsapp_documents))));
        assertEquals(ResourceUtilsKt.formatBytes(5000), summary(row(page, app.getString(R.string.whatsapp_video))));
        assertEquals(ResourceUtilsKt.formatBytes(6000), summary(row(page, app.getString(R.string.wechat_type_image))));
        assertEquals(ResourceUtilsKt.formatBytes(700), summary(row(page, app.getString(R.string.other))));
        assertEquals(View.GONE, page.findViewById(R.id.cleanBottomSheet).getVisibility());

        // The page hides its clean sheet and the rows' checkboxes; its clean takes every file of a
        // selected category.
        CleanFileFragment presenter = (CleanFileFragment) page.listener;
        // Selecting by type stands in for the hidden checkboxes. Type 3 is the category holding
        // song.mp3, as the single-file payload then shows.
        for (CacheInfo category : presenter.getInfoList()) {
            category.selected = category.type == 3;
        }
        presenter.onCleanSelected();
        Intent cleaning = started(CleanActivity.class);
        // k1_1 carries the scene number; the file list comes back through IntentDataLoader.
        assertEquals(25, cleaning.getIntExtra("k1_1", 0));
        List<?> files = (List<?>) IntentDataLoader.load(cleaning);
        assertEquals(1, files.size());
        assertEquals(song.getAbsolutePath(), ((FileBean) files.get(0)).path);
        // Files of a selected category arrive marked selected even though no row was checked.
        assertTrue(((FileBean) files.get(0)).selected);

        // Back leaves for the home screen and finishes the page.
        page.onBackPressed();
        started(MainActivity.class);
        assertTrue(page.isFinishing());
    }

    private <A extends Activity> A open(Class<A> type) throws Exception {
        return scanned(Robolectric.buildActivity(type, new Intent(app, type)).setup().get());
    }
}
