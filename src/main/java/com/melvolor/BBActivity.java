/*
 * Shows a short prompt whose title, text and icon depend on the ID_FUNC int extra, and whose
 * action button opens the clean screen through CleanActivity.Companion.startWithDefaultInfo. Each
 * recognised value (3010, 3008, 3009) cancels notification 20003 and sends one analytics event on
 * create and a matching event on the action click. The screen finishes itself on cancel, on
 * action, on back and on every pause, so it only exists while it is in the foreground.
 */
package com.melvolor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activity.LowActivity;
import com.clean.booster.junk.cleaner.R;

import java.util.Random;

import unnamed.AnalyticsTracker;
import unnamed.NotificationCenter;
import unnamed.ServiceLauncher;

public class BBActivity extends LowActivity {
    /**
     * Key of the int extra that selects the prompt variant; when the extra is absent, 3010 is
     * used.
     */
    public static String EXTRA_ID_FUNC = "ID_FUNC";

    @Override
    public void onCreate (final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l_bb);
        // Runs before the null-intent check, so the service start happens even when the screen
        // closes at once.
        ServiceLauncher.startServiceIfNeeded(this, ServiceLauncher.SOURCE_MAIN);
        final Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        final TextView tvContent = findViewById(R.id.tv_content);
        final TextView tvAction = findViewById(R.id.tv_action);
        final TextView tvCancel = findViewById(R.id.tv_cancel);
        final TextView tvTitle = findViewById(R.id.tv_title);
        final ImageView ivIcon = findViewById(R.id.im_icon);
        // A value outside 3010, 3008 and 3009 matches no branch. The layout's own texts stay, but
        // both buttons still work and the action still opens the clean screen.
        final int idFunc = intent.getIntExtra(BBActivity.EXTRA_ID_FUNC, 3010);
        if (idFunc == 3010) {
            NotificationCenter.getInstance().cancel(20003);
            tvTitle.setText(R.string.ram_going_full);
            tvAction.setText(R.string.boost_now);
            // nextInt(2) gives 0 or 1. A 1 picks the power tip with the battery icon and a 0 picks
            // the boost tip with the boost icon. Text and icon come from the same draw, so they
            // always match.
            final int randomResult = new Random().nextInt(2);
            tvContent.setText(randomResult == 1 ? R.string.power_notification_tips : R.string.boost_notification_tips);
            ivIcon.setImageResource(randomResult == 1 ? R.drawable.ic_battery_saver : R.drawable.ic_boost_normal);
            AnalyticsTracker.trackSceneClick(this, "lock_create");
        }
        if (idFunc == 3008) {
            // For 3008 and 3009 only the title is set; content, action text and icon keep their
            // layout values.
            tvTitle.setText(R.string.battery_charging);
            NotificationCenter.getInstance().cancel(20003);
            AnalyticsTracker.trackSceneClick(this, "battery_create");
        }
        if (idFunc == 3009) {
            tvTitle.setText(R.string.battery_disconnect);
            NotificationCenter.getInstance().cancel(20003);
            AnalyticsTracker.trackSceneClick(this, "battery_disconnected");
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick (final View view) {
                finish();
            }
        });
        tvAction.setOnClickListener(new View.OnClickListener() {
            public void onClick (final View view) {
                if (idFunc == 3010) {
                    AnalyticsTracker.trackSceneClick(BBActivity.this, "lock_action");
                }
                if (idFunc == 3008) {
                    AnalyticsTracker.trackSceneClick(BBActivity.this, "battery_action");
                }
                if (idFunc == 3009) {
                    AnalyticsTracker.trackSceneClick(BBActivity.this, "battery_disconnected_action");
                }
                // Every variant leads to the same clean screen, whose CleanInfo holds the files
                // ScanResultHolder has at click time.
                CleanActivity.Companion.startWithDefaultInfo(BBActivity.this);
                finish();
            }
        });
    }

    @Override
    public void onPause () {
        super.onPause();
        // Because it finishes on pause, the prompt is removed in any case where it leaves the
        // foreground, including when another app covers it.
        finish();
    }

    @Override
    public void onStop () {
        super.onStop();
    }

    @Override
    public void onBackPressed () {
        super.onBackPressed();
        finish();
    }
}
