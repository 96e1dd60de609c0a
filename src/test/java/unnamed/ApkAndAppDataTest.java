package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.List;

/** APK files on storage (scene 11) and the app-data file categories (scene 25). */
@RunWith(RobolectricTestRunner.class)
public class ApkAndAppDataTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File root;

    @Before
    public void setUp() throws Exception {
        root = Environment.getExternalStorageDirectory();
        // AppCacheTask keeps the APKs of its first scan for the whole process; each test starts a new one.
        Field cache = AppCacheTask.class.getDeclaredField("appList");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    @Test
    public void apkPageListsApkFilesAndCleanOpensScene11WithTheCheckedOnes() throws Exception {
        File game = file("Download/game.apk", 4000);
        file("backup/old.apk", 2000);
        file("backup/notes.txt", 9000);

        Activity page = open(ApkCleanerActivity.class);
        assertEquals(ResourceUtilsKt.formatBytesLong(6000), text(page, R.id.contentTitleText));
        assertEquals(ResourceUtilsKt.formatBytes(4000), summary(row(page, "game.apk")));
        assertEquals(ResourceUtilsKt.formatBytes(2000), summary(row(page, "old.apk")));
        assertNull(AppManagerTest.findRow(page, "notes.txt"));

        List<?> payload = clean(page, row(page, "game.apk"), 11);
        assertEquals(1, payload.size());
        assertEquals(game.getAbsolutePath(), ((AppInfo) payload.get(0)).path);
    }

    @Test
    public void apkCleanedThroughAppCacheTaskStaysOutOfLaterVisits() throws Exception {
        File game = file("Download/game.apk", 4000);
        file("backup/old.apk", 2000);
        Activity first = open(ApkCleanerActivity.class);
        List<?> payload = clean(first, row(first, "game.apk"), 11);

        final boolean[] finished = {false};
        new AppCacheTask().executeWithObject(new CleaningView() {
            @Override
            public void onFinished() {
                finished[0] = true;
            }
        }, payload);
        for (int i = 0; i < 200 && !finished[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(finished[0]);
        assertFalse(game.exists());

        Activity again = open(ApkCleanerActivity.class);
        assertNull(AppManagerTest.findRow(again, "game.apk"));
        assertNotNull(AppManagerTest.findRow(again, "old.apk"));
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
        for (CacheInfo category : presenter.getInfoList()) {
            category.selected = category.type == 3;
        }
        presenter.onCleanSelected();
        Intent cleaning = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanActivity.class.getName(), cleaning.getComponent().getClassName());
        assertEquals(25, cleaning.getIntExtra("k1_1", 0));
        List<?> files = (List<?>) IntentDataLoader.load(cleaning);
        assertEquals(1, files.size());
        assertEquals(song.getAbsolutePath(), ((FileBean) files.get(0)).path);
        assertTrue(((FileBean) files.get(0)).selected);

        page.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    private List<?> clean(Activity page, View row, int scene) {
        row.findViewById(R.id.itemCheckBox).performClick();
        View clean = page.findViewById(R.id.cleanButton);
        assertTrue(clean.isEnabled());
        clean.performClick();
        Intent cleaning = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanActivity.class.getName(), cleaning.getComponent().getClassName());
        assertEquals(scene, cleaning.getIntExtra("k1_1", 0));
        return (List<?>) IntentDataLoader.load(cleaning);
    }

    private <A extends Activity> A open(Class<A> type) throws Exception {
        A page = Robolectric.buildActivity(type, new Intent(app, type)).setup().get();
        for (int i = 0; i < 200 && text(page, R.id.contentTitleText).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    private File file(String path, long size) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
        return f;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String summary(View row) {
        return ((TextView) row.findViewById(R.id.itemSummary)).getText().toString();
    }

    private static View row(Activity a, String title) {
        View row = AppManagerTest.findRow(a, title);
        assertNotNull("no row " + title, row);
        return row;
    }
}
