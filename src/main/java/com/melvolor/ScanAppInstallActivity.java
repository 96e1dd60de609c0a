/*
 * Shows a two-button prompt whose texts and positive action depend on the static mode field, which
 * can be set from outside before the screen starts. On create it cancels notification 20003,
 * starts the service if needed and records one analytics event for the mode. The positive button
 * opens the safe scan or the clean screen and then closes; the negative button only closes.
 */
package com.melvolor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.activity.LowActivity;
import com.clean.booster.junk.cleaner.R;

import unnamed.AnalyticsTracker;
import unnamed.NotificationCenter;
import unnamed.ServiceLauncher;

public class ScanAppInstallActivity extends LowActivity {

    /**
     * Shared by every instance and read both at creation and at click time. The default 3006
     * selects the uninstall texts; any other value selects the install texts.
     */
    public static int mode = 3006;
    public TextView positiveButton;

    public static int getMode() {
        return mode;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_uninstall);
        NotificationCenter.getInstance().cancel(20003);
        TextView outTitle = findViewById(R.id.informSummary);
        positiveButton = findViewById(R.id.uninstall_positiveButton);
        ServiceLauncher.startServiceIfNeeded(this, ServiceLauncher.SOURCE_MAIN);
        // Every mode other than 3006 shows the install texts, but only 3005 has an action on
        // click. With any other value the button just closes the screen.
        if (mode == 3006) {
            outTitle.setText(getString(R.string.detect_apk_uninstall_full));
            positiveButton.setText(R.string.clean_now);
            AnalyticsTracker.trackSceneClick(this, "uninstallClean_create");
        } else {
            outTitle.setText(getString(R.string.detect_apk_install_full));
            positiveButton.setText(R.string.process_now);
            AnalyticsTracker.trackSceneClick(this, "installScan_create");
        }
        findViewById(R.id.uninstall_negativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode is read again here rather than captured at creation, so a change made while
                // the prompt is open decides the action.
                if (ScanAppInstallActivity.getMode() == 3005) {
                    AnalyticsTracker.trackSceneClick(ScanAppInstallActivity.this, "installScan");
                    SafeScanActivity.Companion.launch(ScanAppInstallActivity.this);
                } else if (ScanAppInstallActivity.getMode() == 3006) {
                    AnalyticsTracker.trackSceneClick(ScanAppInstallActivity.this, "uninstallClean");
                    CleanActivity.Companion.startWithDefaultInfo(ScanAppInstallActivity.this);
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
