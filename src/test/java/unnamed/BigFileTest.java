package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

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

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** Big files by category, the deep-scan row, and the file list a category opens. */
@RunWith(RobolectricTestRunner.class)
public class BigFileTest {
    private static final long MIB = 1024 * 1024;
    private Application app;
    private File root;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        root = Environment.getExternalStorageDirectory();
    }

    @Test
    public void bigFilePageShowsCategoriesWithTotalAndRowOpensFileList() throws Exception {
        file(new File(root, "Movies/trip.mp4"), 700 * MIB);
        file(new File(root, "Download/tools.zip"), 400 * MIB);
        file(new File(root, "Download/small.mp4"), MIB);

        BigFileCleanerActivity page = open();
        assertEquals(ResourceUtilsKt.formatBytesLong(1100 * MIB), text(page, R.id.contentTitleText));
        assertNotNull("deep-scan row while deep scan is off", row(page, app.getString(R.string.deep_scan_enable)));
        assertEquals(ResourceUtilsKt.formatBytes(400 * MIB), summary(row(page, app.getString(R.string.zip))));
        View videos = row(page, app.getString(R.string.whatsapp_video));
        assertEquals(ResourceUtilsKt.formatBytes(700 * MIB), summary(videos));

        videos.performClick();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(FileListActivity.class.getName(), list.getComponent().getClassName());
        FileListModel model = (FileListModel) IntentDataLoader.load(list);
        assertEquals(4, model.getType());
        assertEquals("trip.mp4", model.getCacheInfoList().get(0).files.get(0).name);
        assertEquals(1, model.getCacheInfoList().get(0).files.size());

        page.findViewById(R.id.cleanButton).performClick();
        Intent cleaning = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanActivity.class.getName(), cleaning.getComponent().getClassName());
        assertEquals(13, cleaning.getIntExtra("k1_1", 0));
    }

    @Test
    public void deepScanRowTurnsDeepScanOnAndTheNewScanReachesHiddenFolders() throws Exception {
        file(new File(root, ".hidden/old.mkv"), 20 * MIB);
        BigFileCleanerActivity page = open();
        assertEquals("hidden folders are skipped", ResourceUtilsKt.formatBytes(0), summary(row(page, app.getString(R.string.whatsapp_video))));

        row(page, app.getString(R.string.deep_scan_enable)).performClick();
        assertTrue(CheckUtils.isDeepScanEnabled(app));
        assertTrue(page.isFinishing());
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(BigFileCleanerActivity.class.getName(), again.getComponent().getClassName());

        BigFileCleanerActivity deep = Robolectric.buildActivity(BigFileCleanerActivity.class, again).setup().get();
        waitForSummary(deep);
        assertEquals(ResourceUtilsKt.formatBytes(20 * MIB), summary(row(deep, app.getString(R.string.whatsapp_video))));
        assertEquals(null, findRow(deep, app.getString(R.string.deep_scan_enable)));
    }

    @Test
    public void fileListShowsThumbnailsAndCleansCheckedFiles() throws Exception {
        File a = png(new File(root, "Pictures/a.png"));
        File b = png(new File(root, "Pictures/b.png"));
        CacheInfo images = new CacheInfo(5);
        for (File f : Arrays.asList(a, b)) {
            FileInfo info = new FileInfo();
            info.name = f.getName();
            info.path = f.getAbsolutePath();
            info.size = f.length();
            info.type = 5;
            images.files.add(info);
            images.size += info.size;
        }
        FileListActivity.Companion.launch(app, new FileListModel(5, R.string.wechat_type_image, Collections.singletonList(images)));
        Intent start = shadowOf(app).getNextStartedActivity();
        FileListActivity page = Robolectric.buildActivity(FileListActivity.class, start).setup().get();
        assertEquals(app.getString(R.string.wechat_type_image), ((AppCompatActivity) page).getSupportActionBar().getTitle().toString());
        assertEquals(ResourceUtilsKt.formatBytes(a.length() + b.length()), summary(row(page, app.getString(R.string.wechat_type_image))));

        ImageView thumb = row(page, "a.png").findViewById(R.id.itemIcon);
        for (int i = 0; i < 200 && thumb.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("image row shows its thumbnail", thumb.getDrawable());

        ((CheckBox) row(page, "a.png").findViewById(R.id.itemCheckBox)).performClick();
        View clean = page.findViewById(R.id.cleanButton);
        assertTrue(clean.isEnabled());
        clean.performClick();
        Intent cleaning = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanActivity.class.getName(), cleaning.getComponent().getClassName());
        assertEquals(13, cleaning.getIntExtra("k1_1", 0));
        List<?> files = (List<?>) IntentDataLoader.load(cleaning);
        assertEquals(1, files.size());
        assertEquals(a.getAbsolutePath(), ((FileBean) files.get(0)).path);
    }

    private BigFileCleanerActivity open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BigFileCleanerActivity.Companion.launchWithStats(host);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(BigFileCleanerActivity.class.getName(), start.getComponent().getClassName());
        BigFileCleanerActivity page = Robolectric.buildActivity(BigFileCleanerActivity.class, start).setup().get();
        waitForSummary(page);
        return page;
    }

    private static void waitForSummary(Activity page) throws InterruptedException {
        for (int i = 0; i < 200 && text(page, R.id.contentTitleText).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void file(File f, long size) throws Exception {
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
    }

    static File png(File f) throws Exception {
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String summary(View row) {
        return ((TextView) row.findViewById(R.id.itemSummary)).getText().toString();
    }

    static View row(Activity a, String name) {
        View row = findRow(a, name);
        if (row == null) throw new AssertionError("no row " + name);
        return row;
    }

    /** Lays the list out; the row whose title (or, for image rows, checkbox description) is name. */
    static View findRow(Activity a, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(R.id.cleanRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView t = row.findViewById(R.id.itemTitle);
            View box = row.findViewById(R.id.itemCheckBox);
            if (t != null && name.equals(t.getText().toString())) return row;
            if (box != null && name.equals(String.valueOf(box.getContentDescription()))) return row;
        }
        return null;
    }
}
