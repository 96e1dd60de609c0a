/*
 * Short-lived activity that acts on an integer extra in its launch intent. Depending on the code,
 * it cancels one of two notifications, may store a pause and reschedule an alarm, logs the code,
 * and opens a cleaning, power-saving or scan screen. Every path ends in finish, either at once or
 * one second later.
 */
package com.garlerel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.activity.LowActivity;
import com.melvolor.CleanActivity;
import com.melvolor.PowerSaverActivity;
import com.melvolor.SafeScanActivity;

import unnamed.AlarmPreferences;
import unnamed.AlarmScheduler;
import unnamed.PermissionChecker;
import unnamed.NotificationCenter;
import unnamed.AnalyticsTracker;

public class AppOpenActivity extends LowActivity
{

    /**
     * The no-argument Handler binds to the calling thread's looper, which is the main thread when
     * called from onCreate.
     */
    public final void scheduleFinish() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppOpenActivity.this.finish();
            }
        }, 1000L);
    }

    /**
     * Returns true only for codes 3001 through 3010, after acting on them. A null intent, a
     * missing extra (read as 0) or any other value returns false with no side effects.
     */
    public final boolean handleAlarmIntent(final Intent intent) {
        if (intent == null) {
            return false;
        }
        final int code = intent.getIntExtra("alarm open funtion", 0);
        if (code == 0) {
            return false;
        }
        // Codes 3001, 3002 and 3003 differ only in alarm name and target screen. Each cancels
        // notification 20004, stores a pause of 7200000, and schedules its alarm with that delay.
        if (code == 3002) {
            NotificationCenter.getInstance().cancel(20004);
            AlarmPreferences.setPauseDuration(7200000L);
            AlarmScheduler.schedule(this, "alarm phone boost", 7200000L);
            AnalyticsTracker.trackAlarmNotification(this, code);
            CleanActivity.Companion.startWithDefaultInfo(this);
            return true;
        }
        if (code == 3003) {
            NotificationCenter.getInstance().cancel(20004);
            AlarmPreferences.setPauseDuration(7200000L);
            AlarmScheduler.schedule(this, "alarm cpu cooler", 7200000L);
            AnalyticsTracker.trackAlarmNotification(this, code);
            PowerSaverActivity.Companion.startSaverMode(this);
            return true;
        }
        if (code == 3001) {
            NotificationCenter.getInstance().cancel(20004);
            AlarmPreferences.setPauseDuration(7200000L);
            AlarmScheduler.schedule(this, "alarm battery save", 7200000L);
            AnalyticsTracker.trackAlarmNotification(this, code);
            PowerSaverActivity.Companion.startBatterySave(this);
            return true;
        }
        // 3004 cancels the same notification as 3002 but stores no pause and schedules no alarm.
        if (code == 3004) {
            NotificationCenter.getInstance().cancel(20004);
            AnalyticsTracker.trackAlarmNotification(this, code);
            CleanActivity.Companion.startWithDefaultInfo(this);
            return true;
        }
        // Codes 3005 to 3010 cancel 20003 instead, with no pause or alarm.
        if (code == 3005) {
            NotificationCenter.getInstance().cancel(20003);
            AnalyticsTracker.trackAlarmNotification(this, code);
            SafeScanActivity.Companion.launch(this);
            return true;
        }
        if (code == 3006) {
            NotificationCenter.getInstance().cancel(20003);
            AnalyticsTracker.trackAlarmNotification(this, code);
            CleanActivity.Companion.startWithDefaultInfo(this);
            return true;
        }
        if (code == 3007) {
            NotificationCenter.getInstance().cancel(20003);
            AnalyticsTracker.trackAlarmNotification(this, code);
            PowerSaverActivity.Companion.startBatterySave(this);
            return true;
        }
        if (code == 3008) {
            NotificationCenter.getInstance().cancel(20003);
            AnalyticsTracker.trackAlarmNotification(this, code);
            PowerSaverActivity.Companion.startBatterySave(this);
            return true;
        }
        if (code == 3009) {
            NotificationCenter.getInstance().cancel(20003);
            AnalyticsTracker.trackAlarmNotification(this, code);
            PowerSaverActivity.Companion.startBatterySave(this);
            return true;
        }
        if (code == 3010) {
            NotificationCenter.getInstance().cancel(20003);
            AnalyticsTracker.trackAlarmNotification(this, code);
            CleanActivity.Companion.startWithDefaultInfo(this);
            return true;
        }
        return false;
    }

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Runs on every launch, including those that finish immediately below.
        PermissionChecker.ensureInitialized(getApplicationContext());
        final Intent intent = getIntent();
        if (intent != null) {
            final int code = intent.getIntExtra("alarm open funtion", 0);
            // 777 and 778 act the same: they close at once and skip handleAlarmIntent and
            // analytics.
            if (code == 777) {
                NotificationCenter.getInstance().cancel(20003);
                finish();
                return;
            }
            if (code == 778) {
                NotificationCenter.getInstance().cancel(20003);
                finish();
                return;
            }
        }
        // Both outcomes finish after one second. The inline Runnable repeats scheduleFinish.
        if (handleAlarmIntent(intent)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppOpenActivity.this.finish();
                }
            }, 1000L);
            return;
        }
        scheduleFinish();
    }

    /**
     * onNewIntent never calls handleAlarmIntent, so a new intent delivered to a running instance
     * is not acted on.
     */
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }
}
