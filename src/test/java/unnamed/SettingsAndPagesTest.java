/*
 * Checks SettingsActivity and the WebViewActivity it opens, under Robolectric. openSettings starts
 * the screen through SettingsActivity.start and builds it from the captured intent. clickLink taps
 * a row of the links container and returns the intent that row starts. The tests check the scan
 * switches against AlarmPreferences, the storage-permission row, the back route to MainActivity,
 * and how the web page loads its URL and routes other links to a static callback, which the last
 * test clears.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.clean.booster.junk.cleaner.R;
import com.dorvavik.webview.WebViewActivity;
import com.melvolor.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Settings screen and the web pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Going through SettingsActivity.start checks the intent it builds. Idling after setup lets
     * posted work finish before the rows are read.
     */
    private ActivityController<SettingsActivity> openSettings() {
        SettingsActivity.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * Links are addressed by position: index 0 is the privacy policy and index 1 the user
     * agreement, as the assertions below show.
     */
    private Intent clickLink(SettingsActivity settings, int index) {
        ((ViewGroup) settings.findViewById(R.id.contentLinksContainer)).getChildAt(index).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void settingsSwitchesPermissionRowLinksAndBack() {
        ActivityController<SettingsActivity> c = openSettings();
        SettingsActivity settings = c.get();
        CompoundButton install = settings.findViewById(R.id.sw_install_scan);
        CompoundButton uninstall = settings.findViewById(R.id.sw_uninstall_scan);
        assertTrue(install.isChecked() && uninstall.isChecked());
        // Clicking each row, not the switch itself, must toggle both the switch and the stored
        // flag. The second click on installScan turns it back on, so only the uninstall scan stays
        // off.
        settings.findViewById(R.id.installScan).performClick();
        settings.findViewById(R.id.uninstallScan).performClick();
        assertFalse(install.isChecked() || uninstall.isChecked());
        assertFalse(AlarmPreferences.isInstallScanEnabled() || AlarmPreferences.isUninstallScanEnabled());
        settings.findViewById(R.id.installScan).performClick();
        assertTrue(install.isChecked() && AlarmPreferences.isInstallScanEnabled());

        // The first permission row offers the storage grant, and its grant button starts out
        // visible.
        View row = ((ViewGroup) settings.findViewById(R.id.contentPermissionsContainer)).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.itemGrantPerm).getVisibility());
        row.findViewById(R.id.itemGrantPerm).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(settings).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is made outside the activity, so pause().resume() drives the refresh the
        // screen does when it comes back. The button becomes INVISIBLE (it still takes up its
        // space) and the granted mark shows.
        c.pause().resume();
        assertEquals(View.VISIBLE, row.findViewById(R.id.itemPermGranted).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.itemGrantPerm).getVisibility());

        Intent privacy = clickLink(settings, 0);
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        // The URL travels as the intent's action and the title as EXTRA_TITLE.
        assertEquals(app.getString(R.string.url_privacy_policy), privacy.getAction());
        assertEquals(app.getString(R.string.privacy_policy), privacy.getStringExtra(WebViewActivity.EXTRA_TITLE));
        assertEquals(app.getString(R.string.url_user_agreement), clickLink(settings, 1).getAction());

        settings.onBackPressed();
        // Back starts MainActivity by name and also finishes the screen.
        assertEquals("com.melvolor.MainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());

        // A saved "off" shows as off when the screen opens again.
        SettingsActivity again = openSettings().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.sw_uninstall_scan)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.sw_install_scan)).isChecked());
    }

    @Test
    public void settingsWebPageShowsTitleAndLoadsUrlAndLinks() {
        ActivityController<SettingsActivity> c = openSettings();
        Intent intent = clickLink(c.get(), 0);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals(app.getString(R.string.privacy_policy), ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        // The page shows its title in the toolbar and loads the URL taken from the action.
        assertEquals(app.getString(R.string.url_privacy_policy), shadowOf(web).getLastLoadedUrl());
        // An http(s) link returns true and is loaded in the same WebView.
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(web, "https://www.example.com/next"));
        assertEquals("https://www.example.com/next", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void settingsWebPageHandlesIntentDataAndOtherLinks() {
        // A one-slot array lets the lambda record the activity passed to the callback.
        Activity[] ready = new Activity[1];
        WebViewActivity.startWithCallback(openSettings().get(), "open", "T", activity -> ready[0] = activity);
        Intent intent = shadowOf(app).getNextStartedActivity();
        String link = "https://www.example.com:8443/path/page?q=1#top";
        // Data is set on the captured intent before the page is built, so it is present when the
        // page reads it.
        intent.setData(Uri.parse(link));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // A non-http action loads the http(s) data whole: port, query and fragment.
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        // Both the intent: URL and the mailto: link return true but leave the loaded URL
        // unchanged, and the callback receives the page.
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(web, "intent://scan/#Intent;scheme=zxing;end"));
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(web, "mailto:someone@example.com"));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        assertSame("other links go to the callback", page, ready[0]);
        // A new intent with ftp data is ignored, and the page keeps the http(s) URL it has.
        page.onNewIntent(new Intent().setData(Uri.parse("ftp://example.com/file")));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        // pendingCallback is static, so it is cleared to keep this callback out of other tests.
        WebViewActivity.pendingCallback = null;
    }
}
