/*
 * Walks the permission guides and the shortcut trampoline. The lifecycle is driven by hand through
 * ActivityController so that leaving for system settings and coming back can be replayed. Each
 * step builds a screen from the intent the previous one started, read from the application shadow.
 * The chain runs from home card to guide, then to settings with a hint on top, then back. Usage
 * access and storage are set through the Pages helpers before the screens check them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Pages.*;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.PermGuideActivity;
import com.melvolor.SceneShortcutActivity;
import com.ralvanix.JunkCleanGuideActivity;
import com.zenberix.GuidePermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The permission guides and the shortcut trampoline. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void guideJunkCleanGrantsUsageAccessThenOpensJunkCleaner() {
        // Usage access starts denied so the clean card routes to the guide rather than straight to
        // the cleaner.
        usageAccess(AppOpsManager.MODE_IGNORED);
        grantStorage();
        openHome().get().findViewById(R.id.junkCardCleanButton).performClick();
        Intent guideIntent = started(JunkCleanGuideActivity.class);

        // The guide is built from the intent the card started, so whatever the card put in it
        // reaches the guide.
        ActivityController<JunkCleanGuideActivity> guide = Robolectric.buildActivity(JunkCleanGuideActivity.class, guideIntent).setup();
        guide.get().findViewById(R.id.btn_open).performClick();
        // Settings open first, the hint on top of them (the newest start comes out first).
        Intent hint = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", hint.getStringExtra("permission_n"));
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", nextStarted());
        // Access is granted while the user is in settings. Request code 112 comes back while the
        // guide is stopped, and only on restart and resume does the guide notice the grant, finish
        // itself and set JunkGuideState.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        guide.pause().stop();
        guide.get().onActivityResult(112, Activity.RESULT_OK, null);
        guide.restart().start().resume();
        assertTrue(guide.get().isFinishing());
        assertTrue(JunkGuideState.INSTANCE.getGranted());
        guide.pause().stop().destroy();
        // The cleaner start is read only after the guide is fully torn down.
        assertEquals("com.melvolor.JunkCleanerActivity", nextStarted());
    }

    @Test
    public void guideJunkCleanClosesWhenUserReturnsWithoutGrant() {
        ActivityController<JunkCleanGuideActivity> guide = Robolectric.buildActivity(JunkCleanGuideActivity.class).setup();
        // A pause and resume with no grant counts as coming back without it, and the guide closes.
        guide.pause().resume();
        assertTrue(guide.get().isFinishing());
    }

    @Test
    public void guidePermissionShowsFindAndGrantTextForEachSettingsAction() {
        // Actions and labels pair by index. The expected text is find_and_grant filled with the
        // app name and the label for that action.
        String[] actions = {"android.settings.action.MANAGE_OVERLAY_PERMISSION", "android.settings.ACCESSIBILITY_SETTINGS",
                "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", "android.settings.action.MANAGE_WRITE_SETTINGS",
                "android.settings.USAGE_ACCESS_SETTINGS"};
        int[] labels = {R.string.floatint_windown_per, R.string.accessibility_permission, R.string.listener_notification_per,
                R.string.write_setting_per, R.string.usage_access_permission};
        for (int i = 0; i < actions.length; i++) {
            Intent trampoline = new Intent(app, PermGuideActivity.class).putExtra("permission_n", actions[i]);
            // PermGuideActivity finishes at once and forwards the action to
            // GuidePermissionActivity.
            PermGuideActivity perm = Robolectric.buildActivity(PermGuideActivity.class, trampoline).setup().get();
            assertTrue(perm.isFinishing());
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(GuidePermissionActivity.class.getName(), intent.getComponent().getClassName());
            GuidePermissionActivity guide = Robolectric.buildActivity(GuidePermissionActivity.class, intent).setup().get();
            String expected = app.getString(R.string.find_and_grant, app.getString(R.string.app_name), app.getString(labels[i]));
            assertEquals(expected, ((TextView) guide.findViewById(R.id.tv_content)).getText().toString());
            guide.findViewById(R.id.ic_close).performClick();
            assertTrue(guide.isFinishing());
        }
    }

    @Test
    public void guideSceneShortcutOpensTheToolOfItsAction() {
        String[] actions = {SceneShortcutPresenter.ACTION_BOOST, SceneShortcutPresenter.ACTION_BATTERY,
                SceneShortcutPresenter.ACTION_COOLER, SceneShortcutPresenter.ACTION_JUNK};
        String[] screens = {"com.melvolor.CleanActivity", "com.melvolor.PowerSaverActivity",
                "com.melvolor.PowerSaverActivity", "com.melvolor.JunkCleanerActivity"};
        // The type sent in k1_1 pairs with the actions by index. Battery (16) and cooler (17) open
        // the same PowerSaverActivity and differ only by this type. The junk action's 0 is also
        // getIntExtra's default, so that case does not prove the extra is present.
        int[] types = {1, 16, 17, 0};
        for (int i = 0; i < actions.length; i++) {
            Intent intent = new Intent(app, SceneShortcutActivity.class).setAction(actions[i]);
            SceneShortcutActivity shortcut = Robolectric.buildActivity(SceneShortcutActivity.class, intent).setup().get();
            assertTrue(shortcut.isFinishing());
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i], next.getComponent().getClassName());
            assertEquals(types[i], next.getIntExtra("k1_1", 0));
        }
        // An unknown action still closes the trampoline but starts nothing.
        SceneShortcutActivity unknown = Robolectric.buildActivity(SceneShortcutActivity.class,
                new Intent(app, SceneShortcutActivity.class).setAction("other")).setup().get();
        assertTrue(unknown.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
