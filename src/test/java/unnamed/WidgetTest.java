/*
 * Checks the home-screen widget from ListWidgetProvider and the TimerService that keeps it
 * current, under Robolectric. A custom shadow routes provider-addressed updates to each widget id,
 * so updates the app sends by provider name reach the views the test reads. One test fakes memory
 * figures and checks the widget's texts and the intents behind its buttons. The other follows the
 * provider's lifecycle: the first widget sets the enabled flag and starts TimerService, and the
 * timer's refresh overwrites a stale value. Deleting one widget keeps the flag, while disabling
 * clears it and stops the service.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Pages.*;

import android.app.ActivityManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.BigFileCleanerActivity;
import com.melvolor.CleanActivity;
import com.melvolor.PowerSaverActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import android.view.View;

import cc.dd.ListWidgetProvider;
import cc.dd.TimerService;

/** The home-screen widget and the service that refreshes it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.ProviderUpdatingWidgetManager.class)
public class WidgetTest {
    private Application app;
    private AppWidgetManager widgets;

    /** Robolectric drops updates addressed by provider; the platform sends them to each of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdatingWidgetManager extends ShadowAppWidgetManager {
        /**
         * Sends the views to every widget id of the provider through the per-id overload. With no
         * widgets, the id array is empty and nothing is updated.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        widgets = AppWidgetManager.getInstance(app);
    }

    @Test
    public void widgetShowsTimeDateMemoryAndItsButtonsOpenTools() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 8 GiB total and 1 GiB free give "7G/8G" used. 7/8 = 87.5%, shown as "87%RAM", so the
        // fraction is cut down to a whole number.
        memory.totalMem = 8L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // createWidget runs the provider's update, so the view already holds the texts when it is
        // fetched.
        int id = shadowOf(widgets).createWidget(ListWidgetProvider.class, R.layout.layout_widget);
        View view = shadowOf(widgets).getViewFor(id);
        // The time must be two-digit hours and minutes, and the date a month abbreviation, day and
        // four-digit year.
        assertTrue(text(view, R.id.tv_time).matches("\\d\\d:\\d\\d"));
        assertTrue(text(view, R.id.tv_date).matches("[A-Z][a-z]{2} \\d{1,2}, \\d{4}"));
        assertEquals("used of total memory", "7G/8G", text(view, R.id.tv_phone_clean));
        assertEquals("87%RAM", text(view, R.id.tv_phone_boost));

        int[] buttons = {R.id.ll_phone_boost, R.id.ll_phone_battery, R.id.ll_phone_clean};
        Class<?>[] screens = {CleanActivity.class, PowerSaverActivity.class, BigFileCleanerActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            view.findViewById(buttons[i]).performClick();
            idle();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertNotNull("button " + i + " opens its screen", opened);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Every widget button passes dd = 1. The getIntExtra default of 0 makes a missing
            // extra fail the check.
            assertEquals(1, opened.getIntExtra("dd", 0));
        }
    }

    @Test
    public void widgetEnablingStartsTimerServiceWhichRefreshesItAndDisablingStopsIt() throws Exception {
        // Adding the first widget enables the provider (Robolectric sends APPWIDGET_ENABLED).
        int id = shadowOf(widgets).createWidget(ListWidgetProvider.class, R.layout.layout_widget);
        // The provider instance is kept so that its onReceive can be called directly with delete
        // and disable broadcasts.
        AppWidgetProvider provider = shadowOf(widgets).getAppWidgetProviderFor(id);
        assertTrue(AlarmPreferences.isWidgetEnabled());
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull("enabling starts the timer", start);
        assertEquals(TimerService.class.getName(), start.getComponent().getClassName());

        // Writing "--" into tv_time gives a known stale value, so any change to it proves
        // TimerService wrote the widget.
        RemoteViews blank = new RemoteViews(app.getPackageName(), R.layout.layout_widget);
        blank.setTextViewText(R.id.tv_time, "--");
        widgets.updateAppWidget(id, blank);
        // Only create() runs, so the refresh must come from work TimerService starts during
        // creation.
        ServiceController<TimerService> timer = Robolectric.buildService(TimerService.class, start).create();
        waitFor("the timer runs", () -> !"--".equals(text(shadowOf(widgets).getViewFor(id), R.id.tv_time)));
        assertTrue("the timer refreshes the widget", text(shadowOf(widgets).getViewFor(id), R.id.tv_time).matches("\\d\\d:\\d\\d"));

        // Removing one of two widgets keeps the timer enabled for the next start.
        int second = shadowOf(widgets).createWidget(ListWidgetProvider.class, R.layout.layout_widget);
        // With two widgets, deleting one leaves the flag set. Only ACTION_APPWIDGET_DISABLED
        // clears it and stops the service.
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, second));
        assertTrue(AlarmPreferences.isWidgetEnabled());

        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertNotNull("disabling stops the timer", stopped);
        assertEquals(TimerService.class.getName(), stopped.getComponent().getClassName());
        assertFalse(AlarmPreferences.isWidgetEnabled());
        // Destroying the service must leave its timer field null.
        timer.destroy();
        assertNull(timer.get().timer);
    }
}
