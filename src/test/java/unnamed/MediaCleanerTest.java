package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.CleanActivity;
import com.melvolor.ImageCleanerActivity;
import com.melvolor.VideoCleanerActivity;
import com.melvolor.WeChatCleanerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/** Image, video and WhatsApp cleaners: found files as rows, clean with the checked ones. */
@RunWith(RobolectricTestRunner.class)
public class MediaCleanerTest {
    private Application app;
    private File root;
    private Activity host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        root = Environment.getExternalStorageDirectory();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void imageCleanerShowsImageThumbnailsAndCleansCheckedOnesInScene19() throws Exception {
        File photo = new File(root, "DCIM/Camera/photo.png");
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", photo);
        file(new File(root, "Download/notes.txt"), 500);

        ImageCleanerActivity.Companion.launchWithStats(host);
        Activity page = open(ImageCleanerActivity.class);
        assertNull("only images are listed", findRow(page, "notes.txt"));
        ImageView thumb = row(page, "photo.png").findViewById(R.id.itemIcon);
        for (int i = 0; i < 200 && thumb.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(thumb.getDrawable());

        ((CheckBox) row(page, "photo.png").findViewById(R.id.itemCheckBox)).performClick();
        List<?> files = clean(page, 19);
        assertEquals(1, files.size());
        assertEquals(photo.getAbsolutePath(), ((FileBean) files.get(0)).path);
    }

    @Test
    public void videoCleanerGroupCheckChecksEveryVideoForScene9() throws Exception {
        file(new File(root, "Movies/clip.mp4"), 3000);
        file(new File(root, "Download/talk.mkv"), 2000);
        file(new File(root, "Download/song.mp3"), 1000);

        VideoCleanerActivity.launcher.startIfPermitted(host);
        Activity page = open(VideoCleanerActivity.class);
        View group = row(page, app.getString(R.string.whatsapp_video));
        assertEquals(ResourceUtilsKt.formatBytes(5000), ((TextView) group.findViewById(R.id.itemSummary)).getText().toString());
        assertNotNull(row(page, "clip.mp4"));
        assertNull("only videos are listed", findRow(page, "song.mp3"));

        ((CheckBox) group.findViewById(R.id.itemCheckBox)).performClick();
        assertTrue(((CheckBox) row(page, "talk.mkv").findViewById(R.id.itemCheckBox)).isChecked());
        Set<String> names = new HashSet<>();
        for (Object o : clean(page, 9)) names.add(((NotifyInfo) o).name);
        assertEquals(new HashSet<>(java.util.Arrays.asList("clip.mp4", "talk.mkv")), names);
    }

    @Test
    public void whatsappNeedsTheAppThenShowsMediaWithStickerGroupAndCleansInScene10() throws Exception {
        File media = new File(root, "WhatsApp/Media");
        file(new File(media, "WhatsApp Stickers/s1.webp"), 1000);
        file(new File(media, "WhatsApp Stickers/s2.webp"), 1500);
        file(new File(media, "WhatsApp Video/v.mp4"), 3000);
        file(new File(media, "WhatsApp Audio/a.opus"), 700);

        WeChatCleanerActivity.launcher.openTrackedIfInstalled(host);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.junk_type_apk_not_installed), ShadowToast.getTextOfLatestToast());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        WeChatCleanerActivity.launcher.openTrackedIfInstalled(host);
        Activity page = open(WeChatCleanerActivity.class);

        assertEquals(ResourceUtilsKt.formatBytes(3000), summary(row(page, app.getString(R.string.whatsapp_video))));
        assertEquals(ResourceUtilsKt.formatBytes(700), summary(row(page, app.getString(R.string.audio))));
        View stickers = row(page, app.getString(R.string.wechat_type_emoji));
        assertEquals(ResourceUtilsKt.formatBytes(2500), summary(stickers));
        assertTrue(((CheckBox) stickers.findViewById(R.id.itemCheckBox)).isChecked());

        Set<String> names = new HashSet<>();
        for (Object o : clean(page, 10)) names.add(((FileBean) o).name);
        assertEquals(new HashSet<>(java.util.Arrays.asList("s1.webp", "s2.webp")), names);
    }

    /** Builds the screen from the intent the launcher started and waits for its scan. */
    private Activity open(Class<? extends Activity> type) throws Exception {
        Intent start = shadowOf(app).getNextStartedActivity();
        assertNotNull(start);
        assertEquals(type.getName(), start.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(type, start).setup().get();
        TextView total = page.findViewById(R.id.contentTitleText);
        for (int i = 0; i < 200 && total.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("scan delivered", total.getText().length() > 0);
        return page;
    }

    private List<?> clean(Activity page, int scene) {
        View button = page.findViewById(R.id.cleanButton);
        assertTrue(button.isEnabled());
        button.performClick();
        Intent cleaning = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanActivity.class.getName(), cleaning.getComponent().getClassName());
        assertEquals(scene, cleaning.getIntExtra("k1_1", 0));
        return (List<?>) IntentDataLoader.load(cleaning);
    }

    static void file(File f, long size) throws Exception {
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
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
            if (t != null && t.getVisibility() == View.VISIBLE && name.equals(t.getText().toString())) return row;
            if (box != null && name.equals(String.valueOf(box.getContentDescription()))) return row;
        }
        return null;
    }
}
