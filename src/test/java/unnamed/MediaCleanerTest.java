/*
 * Opens the image, video and messaging-app cleaners from a plain host activity after storage is
 * granted. Files are laid out by path so each cleaner's filter and grouping show up as rows and
 * group totals. clean(page, scene) presses clean and returns the items handed on for that scene.
 * Each test checks the item type that scene carries: FileBean for images and the messaging app,
 * NotifyInfo for videos.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Pages.*;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import com.clean.booster.junk.cleaner.R;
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

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Image, video and WhatsApp cleaners: found files as rows, clean with the checked ones. */
@RunWith(RobolectricTestRunner.class)
public class MediaCleanerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity host;

    @Before
    public void setUp() {
        grantStorage();
        // The host is only a launch point; each launcher starts its cleaner from it and opened
        // builds that started screen.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void imageCleanerShowsImageThumbnailsAndCleansCheckedOnesInScene19() throws Exception {
        File photo = png("DCIM/Camera/photo.png");
        file("Download/notes.txt", 500);

        ImageCleanerActivity.Companion.launchWithStats(host);
        Activity page = opened(ImageCleanerActivity.class);
        assertNull("only images are listed", findRow(page, "notes.txt"));
        ImageView thumb = row(page, "photo.png").findViewById(R.id.itemIcon);
        // The thumbnail arrives asynchronously, so the check polls rather than reading it once.
        waitFor("image row shows its thumbnail", () -> thumb.getDrawable() != null);

        box(row(page, "photo.png")).performClick();
        // Only the checked image is handed on, identified by its absolute path.
        List<?> files = clean(page, 19);
        assertEquals(1, files.size());
        assertEquals(photo.getAbsolutePath(), ((FileBean) files.get(0)).path);
    }

    @Test
    public void videoCleanerGroupCheckChecksEveryVideoForScene9() throws Exception {
        file("Movies/clip.mp4", 3000);
        file("Download/talk.mkv", 2000);
        file("Download/song.mp3", 1000);

        VideoCleanerActivity.launcher.startIfPermitted(host);
        Activity page = opened(VideoCleanerActivity.class);
        // The video cleaner's group is titled with the whatsapp_video string, and its total 3000 +
        // 2000 = 5000 leaves out the mp3.
        View group = row(page, app.getString(R.string.whatsapp_video));
        assertEquals(ResourceUtilsKt.formatBytes(5000), summary(group));
        assertNotNull(row(page, "clip.mp4"));
        assertNull("only videos are listed", findRow(page, "song.mp3"));

        box(group).performClick();
        assertTrue(box(row(page, "talk.mkv")).isChecked());
        // Checking the group checks both videos, so both names come back for scene 9.
        List<?> videos = clean(page, 9);
        Set<String> names = new HashSet<>();
        for (Object o : videos) names.add(((NotifyInfo) o).name);
        assertEquals(new HashSet<>(Arrays.asList("clip.mp4", "talk.mkv")), names);
    }

    @Test
    public void whatsappNeedsTheAppThenShowsMediaWithStickerGroupAndCleansInScene10() throws Exception {
        file("WhatsApp/Media/WhatsApp Stickers/s1.webp", 1000);
        file("WhatsApp/Media/WhatsApp Stickers/s2.webp", 1500);
        file("WhatsApp/Media/WhatsApp Video/v.mp4", 3000);
        file("WhatsApp/Media/WhatsApp Audio/a.opus", 700);

        // With the package missing, the launcher starts nothing and shows a toast instead.
        WeChatCleanerActivity.launcher.openTrackedIfInstalled(host);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.junk_type_apk_not_installed), ShadowToast.getTextOfLatestToast());

        install("com.whatsapp", null);
        WeChatCleanerActivity.launcher.openTrackedIfInstalled(host);
        Activity page = opened(WeChatCleanerActivity.class);

        // Each media folder becomes its own group: video 3000, audio 700, and stickers 1000 + 1500
        // = 2500.
        assertEquals(ResourceUtilsKt.formatBytes(3000), summary(row(page, app.getString(R.string.whatsapp_video))));
        assertEquals(ResourceUtilsKt.formatBytes(700), summary(row(page, app.getString(R.string.audio))));
        View stickers = row(page, app.getString(R.string.wechat_type_emoji));
        assertEquals(ResourceUtilsKt.formatBytes(2500), summary(stickers));
        // The sticker group starts checked, and its single child row, titled with
        // item_suffix_clean_safely, mirrors that state.
        assertTrue(box(stickers).isChecked());
        assertTrue("the sticker group shows its child's state",
                box(row(page, app.getString(R.string.item_suffix_clean_safely))).isChecked());

        // Ticking the video group adds v.mp4. The audio group stays unchecked, so a.opus is not
        // handed on.
        box(row(page, app.getString(R.string.whatsapp_video))).performClick();
        List<?> cleaned = clean(page, 10);
        Set<String> names = new HashSet<>();
        for (Object o : cleaned) names.add(((FileBean) o).name);
        assertEquals("the stickers and the ticked video row", new HashSet<>(Arrays.asList("s1.webp", "s2.webp", "v.mp4")), names);
    }
}
