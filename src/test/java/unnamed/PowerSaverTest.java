/*
 * Runs the power saver screen in its two modes, battery saving and CPU cooling, under Robolectric,
 * with device state set through shadows and a sticky broadcast. Each test starts the screen
 * through its companion, builds it from the started intent and lets the animation run through
 * await until the result page shows. It then checks the result texts and whether back or close
 * leads to the home screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Pages.*;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.app.AppOpsManager;
import android.os.BatteryManager;
import android.view.View;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.MainActivity;
import com.melvolor.PowerSaverActivity;
import com.melvolor.widget.FullScreenAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Battery saver (mode 16) and CPU cooler (mode 17): the saving animation, then the result page. */
@RunWith(RobolectricTestRunner.class)
public class PowerSaverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void batterySaverStopsBackgroundAppsThenBackOpensHome() throws Exception {
        // Usage access is not granted, so every launchable app counts.
        usageAccess(AppOpsManager.MODE_IGNORED);
        // Two launchable apps without labels; with usage access ignored both count, giving 2 apps
        // hibernated.
        launchable("com.example.game", null);
        launchable("com.example.chat", null);
        // Capacity 64 comes back in the summary as Battery 64%.
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
        PowerSaverActivity.Companion.startBatterySave(app);
        PowerSaverActivity saver = Robolectric.buildActivity(PowerSaverActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        FullScreenAnimationView animation = saver.findViewById(R.id.cleaningAnimationView);
        assertEquals("the saving animation shows", View.VISIBLE, animation.getVisibility());

        await(saver);
        assertEquals("2 apps hibernated", text(saver, R.id.contentTitleText));
        assertTrue(text(saver, R.id.contentSummaryText).startsWith("Battery 64%"));
        assertEquals(View.GONE, animation.getVisibility());

        // Back after the result both finishes the screen and starts the home screen.
        saver.onBackPressed();
        assertTrue(saver.isFinishing());
        started(MainActivity.class);
    }

    @Test
    public void cpuCoolerReportsTheTemperatureAndBackBeforeTheResultOnlyCloses() throws Exception {
        // EXTRA_TEMPERATURE is given in tenths of a degree Celsius, so 415 appears as 41.5 °C.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 415));
        PowerSaverActivity.Companion.startSaverMode(app);
        Intent intent = shadowOf(app).getNextStartedActivity();

        // One intent builds two screens: the first is backed out before its result and must start
        // nothing, while the second runs to its result, where no app is installed in this test, so
        // none are stopped.
        PowerSaverActivity early = Robolectric.buildActivity(PowerSaverActivity.class, intent).setup().get();
        early.onBackPressed();
        assertTrue(early.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        PowerSaverActivity cooler = Robolectric.buildActivity(PowerSaverActivity.class, intent).setup().get();
        await(cooler);
        assertEquals("Battery at 41.5 °C", text(cooler, R.id.contentTitleText));
        assertTrue(text(cooler, R.id.contentSummaryText).startsWith("0 apps stopped to cut CPU load"));
        cooler.findViewById(R.id.closeResultView).performClick();
        started(MainActivity.class);
    }

    /** The result page shows only after the saving animation. */
    private static void await(PowerSaverActivity activity) throws InterruptedException {
        // The result page must still be hidden before the wait starts.
        assertFalse(activity.findViewById(R.id.contentScrollView).getVisibility() == View.VISIBLE);
        awaitResult(activity);
    }
}
