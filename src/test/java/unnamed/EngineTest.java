/*
 * Checks engine pieces that work without any screen. These are IntentDataLoader's key-based
 * payload store, FileRemover's size and delete rules, AppCacheTask's error path, and how
 * FileScanner and AppScanner sort files created with the file helper. Asynchronous work reports
 * through CleaningView callbacks, so each test polls with waitFor until the callback it needs has
 * fired and only then asserts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Pages.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rules of the scan and clean engine that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    @Test
    public void payloadTravelsByKeyAndOnlyTheSixteenNewestStay() {
        List<String> payload = Arrays.asList("a");
        Intent first = new Intent();
        IntentDataLoader.attach(first, payload);
        // assertSame shows that load hands back the attached instance itself, and reading it a
        // second time does not consume it.
        assertSame(payload, IntentDataLoader.load(first));
        assertSame("a recreated screen reads it again", payload, IntentDataLoader.load(first));
        assertNull(IntentDataLoader.load(null));
        assertNull(IntentDataLoader.load(new Intent()));
        Intent last = new Intent();
        // Each attach to last stores one more payload. first plus these 16 makes 17, one more than
        // the store keeps, so first's payload is evicted. Reattaching to last replaces its key, so
        // last ends on the final value, 15, which is a boxed Integer; that is why the check uses
        // assertEquals.
        for (int i = 0; i < 16; i++) IntentDataLoader.attach(last, i);
        assertNull("the oldest payload is dropped", IntentDataLoader.load(first));
        assertEquals(15, IntentDataLoader.load(last));
    }

    @Test
    public void removerDeletesWholeFoldersRejectsBlankPathsAndABadPayloadEndsInError() throws Exception {
        file("Old/a/one.bin", 10);
        File folder = file("Old/two.bin", 5).getParentFile();
        // The size is summed through subfolders: 10 bytes in a plus 5 beside it gives 15.
        assertEquals(15, FileRemover.INSTANCE.sizeOf(folder.getPath()));
        assertTrue(FileRemover.INSTANCE.remove(folder.getPath(), RuntimeEnvironment.getApplication()));
        assertFalse(folder.exists());
        // A null or blank path returns false rather than throwing.
        assertFalse(FileRemover.INSTANCE.remove(null, RuntimeEnvironment.getApplication()));
        assertFalse(FileRemover.INSTANCE.remove(" ", RuntimeEnvironment.getApplication()));

        List<String> calls = new ArrayList<>();
        // A String is passed where a list is expected. The task reports error type 11 and never
        // reaches onCleanFinished, and onFinished still follows the error.
        new AppCacheTask().executeWithObject(new CleaningView() {
            @Override public void onError(int type, String message) { calls.add("error " + type); }
            @Override public void onCleanFinished(Object result) { calls.add("result"); }
            @Override public void onFinished() { calls.add("finished"); }
        }, "not a list");
        waitFor("the task finishes", () -> calls.contains("finished"));
        assertEquals(Arrays.asList("error 11", "finished"), calls);
    }

    @Test
    public void scansSortFilesByTypeBiggestFirstAndKeepOutHiddenAndPrivateFolders() throws Exception {
        file("Pictures/small.jpg", 10);
        file("Pictures/big.png", 90);
        file("Music/song.mp3", 20);
        file("Docs/notes.pdf", 30);
        file("Docs/data.xyz", 40);
        file(".hidden/secret.jpg", 50);
        file("Android/data/com.example/movie.mp4", 60);
        Object[] result = new Object[1];
        // The scan delivers its FileCategoryResult as onProgress data, so only that callback is
        // overridden.
        new FileScanner().scan(new CleaningView() {
            @Override public void onProgress(int type, String title, Object data) { result[0] = data; }
        });
        waitFor("the scan delivers", () -> result[0] != null);
        FileCategoryResult files = (FileCategoryResult) result[0];
        // Images are ordered by size, biggest first, and the category size is 90 + 10 = 100. .xyz
        // falls into other. secret.jpg in a dot folder and movie.mp4 under Android/data are both
        // left out, which is why the video list stays empty.
        assertEquals(Arrays.asList("big.png", "small.jpg"), names(files.imageInfo));
        assertEquals(100, files.imageInfo.size);
        assertEquals(Arrays.asList("song.mp3"), names(files.audioInfo));
        assertEquals(Arrays.asList("notes.pdf"), names(files.documentInfo));
        assertEquals(Arrays.asList("data.xyz"), names(files.otherInfo));
        assertTrue(files.videoInfo.files.isEmpty());

        // APK files: three levels below the root, any depth in Download, no hidden folders.
        file("Download/a/b/c/d/deep.apk", 5);
        // near.apk at x/y is found and far.apk at x/y/z is not, while deep.apk is found five
        // folders down inside Download.
        file("x/y/near.apk", 5);
        file("x/y/z/far.apk", 5);
        file(".cache/hid.apk", 5);
        List<String> apks = new ArrayList<>();
        for (AppInfo app : AppScanner.INSTANCE.scanApps(RuntimeEnvironment.getApplication(), false, false)) {
            apks.add(app.name);
        }
        // The sort is by natural order, so the check does not depend on the order the scan visits
        // files.
        apks.sort(null);
        assertEquals(Arrays.asList("deep.apk", "near.apk"), apks);
    }

    private static List<String> names(CacheInfo info) {
        List<String> names = new ArrayList<>();
        for (FileInfo f : info.files) names.add(f.name);
        return names;
    }
}
