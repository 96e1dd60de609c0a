/*
 * Static helpers the Robolectric tests share: installing apps and files, setting permissions and
 * app ops, resetting static state, reading the started-activity queue, waiting for background
 * work, and finding rows and texts on pages. Background work delivers its results on the paused
 * main looper, so waitFor and awaitResult alternate real sleeps with looper idling; nothing
 * reaches the views until the looper runs. started, nextActivity and nextStarted each consume
 * intents from the application shadow's queue, so an intent taken by one is gone for the others.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.CleanActivity;
import com.melvolor.FileListActivity;
import com.melvolor.MainActivity;
import com.service.NotificationListener;
import com.service.ServiceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** What the tests share: input on the device, waiting for background work, and reading the pages. */
final class Pages {
    private Pages() { }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // Runs every task already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Background work ends on the main looper: idles it until done holds (at most 10 s). */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of a 50 ms real sleep plus a looper idle, about 10 s in all; the
        // condition is checked before each round, so one that already holds returns at once, and
        // on timeout the assert reports what.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** Lets the work and the animation of a cleaning or saving screen run until its result page shows. */
    static <A extends Activity> A awaitResult(A screen) throws InterruptedException {
        View result = screen.findViewById(R.id.contentScrollView);
        // Each round sleeps 100 ms for background threads and moves the looper clock 500 ms so
        // animations and delays advance; 100 rounds allow 10 s of real time and 50 s of looper
        // time before the assert fails.
        for (int i = 0; i < 100 && result.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals("result page shows", View.VISIBLE, result.getVisibility());
        return screen;
    }

    /** A file of that size under the external storage directory. */
    static File file(String path, long size) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        // mkdirs creates any missing folders; setLength then sets the file's length without
        // writing content, so size 0 gives an empty file.
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
        return f;
    }

    /** A small PNG image under the external storage directory. */
    static File png(String path) throws IOException {
        File f = file(path, 0);
        // The empty file from file() is overwritten with a 64 by 64 RGB PNG, so its length is
        // whatever the encoder writes.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    static void grantStorage() {
        // Grants both storage permissions through the application shadow.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void usageAccess(int mode) {
        // Sets the usage-stats app op for this process's uid and package; the mode, such as
        // MODE_IGNORED, decides whether usage access counts as granted.
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app().getPackageName(), mode);
    }

    /** An app's package, not installed yet. */
    static PackageInfo packageInfo(String pkg, String label) {
        // The label goes in nonLocalizedLabel, so the package manager can return it as the app
        // label without resources; passing null leaves the app without one.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    static void install(String pkg, String label) {
        shadowOf(app().getPackageManager()).installPackage(packageInfo(pkg, label));
    }

    /** An installed app with a launcher entry. */
    static void launchable(String pkg, String label) {
        install(pkg, label);
        // The main activity is named by appending .Main to the package; the MAIN and LAUNCHER
        // filter makes the app appear in launcher queries.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** App singletons and caches outlive one test's Application under Robolectric: each test starts without them. */
    static void freshSingletons() throws ReflectiveOperationException {
        // Each reset names a private static field by string, so a renamed field fails here with
        // NoSuchFieldException.
        setStatic(NotificationCenter.class, "instance", null);
        setStatic(PermissionChecker.class, "appContext", null);
        setStatic(BackgroundTasks.class, "started", false);
        setStatic(AppCacheTask.class, "appList", null);
        ServiceManager.setInstance(null);
        NotificationListener.setInstance(null);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared on that class itself; field.set with a null
        // target writes the static value, which must match the field's type, as false does for
        // started.
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The next started activity, which must be of that class. */
    static Intent started(Class<?> type) {
        // Consumes one intent and requires an explicit one, since the component's class name is
        // compared with the expected type.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " is started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The next started activity of that class, others skipped; null if none. */
    static Intent nextActivity(Class<?> type) {
        // Idles first so activities started from posted work are queued; every intent skipped on
        // the way is consumed and lost to later calls.
        idle();
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (type.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    /** The next started activity's class, or its action where it names none; null if none. */
    static String nextStarted() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null) return null;
        // Implicit intents such as settings actions carry no component, so their action is
        // returned instead.
        return next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    /** The home screen, with what it started on opening drained. */
    static ActivityController<MainActivity> openHome() {
        ActivityController<MainActivity> home =
                Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).setup();
        // Home may start other screens as it opens; the empty loop drains them so a later
        // started() sees only what the test itself triggers.
        idle();
        while (shadowOf(app()).getNextStartedActivity() != null) { }
        return home;
    }

    /** The list page the last launch started, built, once its scan has shown a total. */
    static <A extends Activity> A opened(Class<A> type) throws InterruptedException {
        return scanned(Robolectric.buildActivity(type, started(type)).setup().get());
    }

    /** The list page once its scan has shown a total. */
    static <A extends Activity> A scanned(A page) throws InterruptedException {
        // The scan counts as delivered once the total title is no longer empty.
        waitFor("scan delivered", () -> !text(page, R.id.contentTitleText).isEmpty());
        return page;
    }

    /** The file list of one category of those files, started as the app starts it. */
    static FileListActivity fileList(int type, int title, File... files) {
        // Builds one category holding a FileInfo per file, with sizes read from disk and summed
        // into category.size; files of 100 and 250 bytes give 350.
        CacheInfo category = new CacheInfo(type);
        for (File f : files) {
            FileInfo info = new FileInfo();
            info.name = f.getName();
            info.path = f.getAbsolutePath();
            info.size = f.length();
            info.type = type;
            category.files.add(info);
            category.size += info.size;
        }
        // Launches through the screen's own companion so the intent carries the model the way the
        // app passes it, then builds the page from that started intent.
        FileListActivity.Companion.launch(app(), new FileListModel(type, title, Collections.singletonList(category)));
        return Robolectric.buildActivity(FileListActivity.class, started(FileListActivity.class)).setup().get();
    }

    /** Clicks the page's clean button: the cleaning screen opens for the scene; returns its payload. */
    @SuppressWarnings("unchecked")
    static <T> T clean(Activity page, int scene) {
        View button = page.findViewById(R.id.cleanButton);
        // The button must be enabled; the cleaning screen it starts must carry the expected scene
        // in k1_1, and its payload is read back through IntentDataLoader and cast unchecked to T.
        assertTrue(button.isEnabled());
        button.performClick();
        Intent cleaning = started(CleanActivity.class);
        assertEquals(scene, cleaning.getIntExtra("k1_1", 0));
        return (T) IntentDataLoader.load(cleaning);
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String summary(View row) {
        return text(row, R.id.itemSummary);
    }

    static CheckBox box(View row) {
        return row.findViewById(R.id.itemCheckBox);
    }

    static View row(Activity page, String name) {
        View row = findRow(page, name);
        if (row == null) throw new AssertionError("no row " + name);
        return row;
    }

    /** Lays the list out; the row whose shown title (or, for image rows, checkbox description) is name. */
    static View findRow(Activity page, String name) {
        RecyclerView list = page.findViewById(R.id.cleanRecyclerView);
        layout(list);
        // Only laid-out children are searched, which is why layout() gives the list a 20000-pixel
        // height; a hidden title never matches, so image rows are found by their checkbox content
        // description.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.itemTitle);
            View box = row.findViewById(R.id.itemCheckBox);
            if (title != null && title.getVisibility() == View.VISIBLE && name.equals(title.getText().toString())) return row;
            if (box != null && TextUtils.equals(name, box.getContentDescription())) return row;
        }
        return null;
    }

    static void layout(View view) {
        // Idles first so pending adapter updates apply, then measures and lays out at exactly 1080
        // by 20000 pixels, tall enough for the list to bind every row a test looks for.
        idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }
}
