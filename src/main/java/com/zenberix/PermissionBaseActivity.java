/*
 * Base activity that defers a callback until a special access is granted. The runWith methods keep
 * a single pending action, open the matching settings screen for a result plus the guide screen,
 * and onActivityResult rechecks the access tied to that request code and runs the pending actions
 * when granted. Runtime permission results for codes 111 and 118 run and then clear the list. A
 * toolbar, when the layout has one, gets an up button that finishes the activity.
 */
package com.zenberix;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.activity.LowActivity;
import com.clean.booster.junk.cleaner.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.PermissionChecker;

public class PermissionBaseActivity extends LowActivity {
    /**
     * The runWith methods reset this list to one entry, so only the latest request's callback
     * runs.
     */
    public List<Callable<Void>> pendingActions = new ArrayList<>();

    public void runPendingActions() {
        // Each exception is printed so one failure does not skip the rest; the list is not cleared
        // here, so a later matching result runs the same actions again.
        Iterator<Callable<Void>> iterator = pendingActions.iterator();
        while (iterator.hasNext()) {
            try {
                iterator.next().call();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public void runWithNotificationAccess(Callable<Void> callable) throws Exception {
        pendingActions.clear();
        pendingActions.add(callable);
        if (!PermissionChecker.hasNotificationAccess(this)) {
            // Request code 114 links the settings result back to the notification-access check in
            // onActivityResult; the guide is started second, so it is launched on top of the
            // settings screen.
            startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 114);
            GuidePermissionActivity.start(this, "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            return;
        }
        // When access is already held the callback runs at once and its exception reaches the
        // caller; it still stays in the pending list.
        callable.call();
    }

    public void runWithUsageAccess(Callable<Void> callable) throws Exception {
        pendingActions.clear();
        pendingActions.add(callable);
        if (!PermissionChecker.hasUsageAccess(this)) {
            startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 112);
            GuidePermissionActivity.start(this, "android.settings.USAGE_ACCESS_SETTINGS");
            return;
        }
        callable.call();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored and only the current access state counts: 115 checks
        // write-settings, 114 notification access, 113 overlay, and 112 breaks out to the
        // usage-access check below.
        switch (requestCode) {
            default:
                return;
            case 115:
                if (Settings.System.canWrite(this)) {
                    runPendingActions();
                }
                return;
            case 114:
                if (PermissionChecker.hasNotificationAccess(this)) {
                    runPendingActions();
                }
                return;
            case 113:
                if (Settings.canDrawOverlays(this)) {
                    runPendingActions();
                }
                return;
            case 112:
                break;
        }
        if (PermissionChecker.hasUsageAccess(this)) {
            runPendingActions();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only codes 111 and 118 are handled, and only the first grant result is read. Failures
        // are printed, then the list is cleared.
        if ((requestCode == 111 || requestCode == 118) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Iterator<Callable<Void>> iterator = pendingActions.iterator();
            while (iterator.hasNext()) {
                try {
                    iterator.next().call();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            pendingActions.clear();
        }
    }

    /**
     * Only layouts that contain R.id.toolbar get an action bar; enabling home-as-up makes its home
     * item reach onOptionsItemSelected, which finishes the activity.
     */
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }
}
