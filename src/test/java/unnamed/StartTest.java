package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.clean.booster.junk.cleaner.R;
import com.melvolor.MainActivity;
import com.melvolor.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The start: first run through the terms screen, later runs straight to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsTermsThenStartOpensMainAndLaterRunsSkipThem() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View start = splash.get().findViewById(R.id.startButton);
        assertNotNull("terms screen shows its Start button", start);
        start.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The permission dialog is answered (denied) and loading goes on anyway.
        ShadowActivity.PermissionsRequest request = shadowOf(splash.get()).getLastRequestedPermission();
        assertNotNull("Start asks for the storage permission", request);
        splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = Pages.nextActivity(MainActivity.class);
        assertNotNull("MainActivity is started", next);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder cards = new StringBuilder();
        collectTexts(main.findViewById(android.R.id.content), cards);
        System.out.println("MainActivity shows:\n" + cards);
        assertTrue(cards.length() > 0);

        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(null, again.get().findViewById(R.id.startButton));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent second = shadowOf(app).getNextStartedActivity();
        assertNotNull(second);
        assertEquals(MainActivity.class.getName(), second.getComponent().getClassName());
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
