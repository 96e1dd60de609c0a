/*
 * Runs the security scan screen under Robolectric: five rows go from pending to ongoing and end as
 * safe or warning, then a result button appears. Device state set through shadows and settings
 * decides the rows: text on the clipboard makes row 4 warn, and USB debugging or a missing lock
 * screen makes row 1 warn. Any warning turns the button into process now, which clears the
 * clipboard and opens the cleaning screen; when every row is safe it shows finish, which only
 * closes the scan.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Pages.*;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.CleanActivity;
import com.melvolor.SafeScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Security scan: five rows step from pending through ongoing to safe or warning, then the result button. */
@RunWith(RobolectricTestRunner.class)
public class SafeScanTest {
    /**
     * Maps a row index from 0 to 4 to its view id, so summary(scan, row) can read that row's
     * status text.
     */
    private static final int[] ROWS = {R.id.safeItem0, R.id.safeItem1, R.id.safeItem2, R.id.safeItem3, R.id.safeItem4};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void lockedScreen() {
        // A secure lock screen is the default for every test, so the lock check passes unless a
        // test turns it off.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
    }

    @Test
    public void warningsMakeProcessNowWhichClearsTheClipboardAndOpensTheCleaningScreen() throws Exception {
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("", "card 4111 1111 1111 1111"));
        SafeScanActivity scan = startScan();
        // Before the scan advances every row reads pending; the wait then lets the first row turn
        // ongoing.
        assertEquals(app.getString(R.string.safe_scan_status_pending), summary(scan, 4));
        String ongoing = app.getString(R.string.safe_scan_status_ongoing);
        waitFor("the first row goes ongoing", () -> ongoing.equals(summary(scan, 0)));
        Button button = done(scan);
        assertEquals(app.getString(R.string.safe_scan_status_warning), summary(scan, 4));
        for (int row = 0; row < 4; row++) assertEquals(app.getString(R.string.safe_scan_status_safe), summary(scan, row));
        assertEquals(app.getString(R.string.process_now), button.getText().toString());

        button.performClick();
        assertFalse("the clipboard is cleared", cm.hasPrimaryClip());
        assertTrue(scan.isFinishing());
        Intent next = started(CleanActivity.class);
        // Process now passes scene 8 in k1_1, and the cleaning result counts the one warning as
        // resolved.
        assertEquals(8, next.getIntExtra("k1_1", 0));

        CleanActivity result = awaitResult(Robolectric.buildActivity(CleanActivity.class, next).setup().get());
        assertEquals("1 of 1 risks resolved", text(result, R.id.contentTitleText));
    }

    @Test
    public void eachCheckReadsTheDeviceAndAllSafeShowsFinish() throws Exception {
        SafeScanActivity safe = startScan();
        Button button = done(safe);
        for (int row = 0; row < 5; row++) assertEquals(app.getString(R.string.safe_scan_status_safe), summary(safe, row));
        assertEquals(app.getString(R.string.finish), button.getText().toString());
        button.performClick();
        assertTrue(safe.isFinishing());
        assertNull("nothing to fix, no cleaning screen", shadowOf(app).getNextStartedActivity());

        // USB debugging (system row) and a screen without lock each warn.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        SafeScanActivity adb = startScan();
        done(adb);
        assertEquals(app.getString(R.string.safe_scan_status_warning), summary(adb, 1));
        // ADB_ENABLED goes back to 0 before the lock-screen case, so row 1 warns only for the
        // missing lock.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(false);
        SafeScanActivity unlocked = startScan();
        Button process = done(unlocked);
        assertEquals(app.getString(R.string.safe_scan_status_warning), summary(unlocked, 1));
        assertEquals(app.getString(R.string.process_now), process.getText().toString());
    }

    private SafeScanActivity startScan() {
        SafeScanActivity.Companion.launch(app);
        // Takes the next intent from the started queue, so launch must start exactly this screen
        // next.
        return Robolectric.buildActivity(SafeScanActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Lets the scan run to its result button. */
    private static Button done(SafeScanActivity scan) throws InterruptedException {
        Button button = scan.findViewById(R.id.safeScanCleanButton);
        // Polls until the result button becomes visible, for at most about 10 s.
        waitFor("the result button shows", () -> button.getVisibility() == View.VISIBLE);
        return button;
    }

    private static String summary(SafeScanActivity scan, int row) {
        return Pages.summary(scan.findViewById(ROWS[row]));
    }
}
