package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.MainActivity;
import com.melvolor.PowerSaverActivity;
import com.melvolor.widget.FullScreenAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Battery saver (mode 16) and CPU cooler (mode 17): the saving animation, then the result page. */
@RunWith(RobolectricTestRunner.class)
public class PowerSaverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void batterySaverStopsBackgroundAppsThenBackOpensHome() throws Exception {
        launchable("com.example.game");
        launchable("com.example.chat");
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

        saver.onBackPressed();
        assertTrue(saver.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cpuCoolerReportsTheTemperatureAndBackBeforeTheResultOnlyCloses() throws Exception {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 415));
        PowerSaverActivity.Companion.startSaverMode(app);
        Intent intent = shadowOf(app).getNextStartedActivity();

        PowerSaverActivity early = Robolectric.buildActivity(PowerSaverActivity.class, intent).setup().get();
        early.onBackPressed();
        assertTrue(early.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        PowerSaverActivity cooler = Robolectric.buildActivity(PowerSaverActivity.class, intent).setup().get();
        await(cooler);
        assertEquals("Battery at 41.5 °C", text(cooler, R.id.contentTitleText));
        assertTrue(text(cooler, R.id.contentSummaryText).startsWith("0 apps stopped to cut CPU load"));
        cooler.findViewById(R.id.closeResultView).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static void await(PowerSaverActivity activity) throws InterruptedException {
        View result = activity.findViewById(R.id.contentScrollView);
        assertFalse(result.getVisibility() == View.VISIBLE);
        for (int i = 0; i < 100 && result.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals("result page shows", View.VISIBLE, result.getVisibility());
    }

    private static String text(PowerSaverActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** An installed app with a launcher entry; usage access is not granted, so every such app counts. */
    private void launchable(String pkg) throws Exception {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }
}
