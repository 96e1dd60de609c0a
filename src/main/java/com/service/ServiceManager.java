/*
 * A started service that keeps a foreground notification with shortcut buttons and schedules
 * repeating maintenance alarms. On the first start, or when the "f_u_n" extra forces it,
 * onStartCommand registers the object as the static instance. It then creates channel "2000", goes
 * foreground with notification id 2000, and schedules alarms once per object. buildNotification
 * registers actionReceiver for "a_click_notification", and the receiver opens the matching screen.
 * When the service is destroyed, or when its task is removed, an "action_repeat_service" alarm is
 * scheduled 1 second later; for destruction this depends on restartOnDestroy.
 */
package com.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.CleanActivity;
import com.melvolor.PowerSaverActivity;
import com.melvolor.SettingsActivity;

import java.util.Random;

import unnamed.ActionLogger;
import unnamed.AlarmPreferences;
import unnamed.AlarmScheduler;
import unnamed.BackgroundTasks;
import unnamed.CompatUtils;
import unnamed.DebugUtils;
import unnamed.JunkFileHelper;
import unnamed.NotificationCenter;
import unnamed.NotificationCleanerLauncher;
import androidx.core.app.NotificationCompat;
import unnamed.ServiceLauncher;
import unnamed.AnalyticsTracker;

public class ServiceManager extends Service {
    /**
     * Set in onStartCommand and reset to null in onDestroy; read and written only through
     * synchronized accessors.
     */
    public static ServiceManager instance;
    /**
     * When cleared with setRestartOnDestroy(false), onDestroy schedules no restart alarm.
     */
    public boolean restartOnDestroy = true;
    /**
     * Kept per object, so a service created again after a restart schedules its alarms again.
     */
    public boolean alarmsScheduled = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The receiver is registered only once buildNotification has run, so a failed
            // unregister is ignored.
            unregisterReceiver(actionReceiver);
        } catch (Exception ignored) {
        }
        // Runs before setInstance(null) because dismissForegroundNotification reads the static
        // instance.
        dismissForegroundNotification();
        setInstance(null);

        //Khởi động lại service sau khi bị destroy
        if (restartOnDestroy) {
            AlarmScheduler.schedule(this, "action_repeat_service", 1000);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean forceResetForeground = false;
        if (intent != null) {
            // "f_u_n" forces the foreground setup again; "f_R_O_M" records the launch source and
            // defaults to SOURCE_MAIN.
            forceResetForeground = intent.getBooleanExtra("f_u_n", false);
            int source = intent.getIntExtra("f_R_O_M", ServiceLauncher.SOURCE_MAIN);
            ServiceLauncher.setSource(getApplicationContext(), source);
        }
        // Repeat start commands skip setup while an instance is registered, unless a reset is
        // forced.
        if (getInstance() == null || forceResetForeground) {
            restartOnDestroy = true;
            ServiceManager.setInstance(this);
            // The channel must exist before startForegroundNotification posts to channel "2000" on
            // API 26 and above.
            createNotificationChannel(this);
            //Khởi động notification
            startForegroundNotification();
            scheduleAlarms();
        }

        // START_STICKY lets the system recreate the service with a null intent, which is why the
        // intent is checked for null.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Schedules a restart 1 second after the task is swiped away, whatever restartOnDestroy
        // holds.
        AlarmScheduler.schedule(this, "action_repeat_service", 1000);
        super.onTaskRemoved(rootIntent);
    }

    public final void scheduleAlarms() {
        if (alarmsScheduled) {
            return;
        }
        alarmsScheduled = true;

        // A stored interval of zero disables that alarm. A non-zero interval is overwritten with
        // the new random value.
        if (AlarmPreferences.getPhoneBoostInterval() != 0) {
            // nextInt(3) gives 0 to 2, so the delay is 60000, 90000 or 120000 ms; for example, 2
            // gives 60000 + 60000 = 120000.
            long segment = 60 * 1000 + new Random().nextInt(3) * 30 * 1000;
            AlarmPreferences.setPhoneBoostInterval(segment);
            AlarmScheduler.schedule(ServiceManager.this, "alarm phone boost", segment);
        }

        if (AlarmPreferences.getCpuCoolerInterval() != 0) {
            // 1 to 30 minutes, e.g. 7 gives 420000 ms.
            long cpuSegment = (1 + new Random().nextInt(30)) * 60 * 1000;//segment minute
            AlarmPreferences.setCpuCoolerInterval(cpuSegment);
            AlarmScheduler.schedule(ServiceManager.this, "alarm cpu cooler", cpuSegment);
        }

        if (AlarmPreferences.getBatterySaveInterval() != 0) {
            // Same 1 to 30 minute draw as the CPU cooler.
            long batterySegment = (1 + new Random().nextInt(30)) * 60 * 1000;//segment minute
            AlarmPreferences.setBatterySaveInterval(batterySegment);
            AlarmScheduler.schedule(ServiceManager.this, "alarm battery save", batterySegment);
        }

        if (AlarmPreferences.getJunkFileInterval() != 0) {
            // Khởi động alarm junk file
            long junkFileSegment = JunkFileHelper.getAlarmDelay(true);
            AlarmScheduler.schedule(ServiceManager.this, "alarm junk file", junkFileSegment);
        }

        BackgroundTasks.INSTANCE.start();
    }

    public static synchronized ServiceManager getInstance() {
        return instance;
    }

    public static synchronized void setInstance(ServiceManager instance) {
        ServiceManager.instance = instance;
    }

    public void setRestartOnDestroy(boolean restartOnDestroy) {
        this.restartOnDestroy = restartOnDestroy;
    }

    /**
     * Build notification
     */
    public Notification buildNotification(Context context) {
        int defaultLayout = R.layout.layout_notification_manager;
        int debugLayout = R.layout.layout_notification_manager2;
        RemoteViews remoteViews;
        // Debug builds use a second layout; both are bound to the same click targets below.
        if (DebugUtils.isDebug()) {
            remoteViews = new RemoteViews(context.getPackageName(), debugLayout);
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), defaultLayout);
        }
        //build Intent
        PendingIntent pendingIntentCleanUp = NotificationCenter.getInstance().getClickPendingIntent(context, R.id.ll_cleanup, CleanActivity.class, 1);
        remoteViews.setOnClickPendingIntent(R.id.ll_cleanup, pendingIntentCleanUp);

        // The request codes 1, 17, 16 and 997 match the codes the receiver passes to ActionLogger
        // for the same buttons.
        PendingIntent pendingIntentCoolDown = NotificationCenter.getInstance().getClickPendingIntent(context, R.id.ll_cooldown, PowerSaverActivity.class, 17);
        remoteViews.setOnClickPendingIntent(R.id.ll_cooldown, pendingIntentCoolDown);

        PendingIntent pendingIntentBattery = NotificationCenter.getInstance().getClickPendingIntent(context, R.id.ll_battery, PowerSaverActivity.class, 16);
        remoteViews.setOnClickPendingIntent(R.id.ll_battery, pendingIntentBattery);

        PendingIntent pendingIntentSetting = NotificationCenter.getInstance().getClickPendingIntent(context, R.id.ll_settings, SettingsActivity.class, 997);
        remoteViews.setOnClickPendingIntent(R.id.ll_settings, pendingIntentSetting);

        IntentFilter filter = new IntentFilter();
        filter.addAction("a_click_notification");
        try {
            // Unregistering first keeps repeated builds from registering the receiver twice; the
            // error from a first unregister is ignored.
            context.unregisterReceiver(actionReceiver);
        } catch (Exception e) {
        }
        context.registerReceiver(actionReceiver, filter);

        int smallIconId = R.drawable.ic_launcher;
        if (DebugUtils.isDebug() && CompatUtils.useCustomNotification) {
            smallIconId = R.drawable.ic_notifi_small_junk_file;
        }
        // The channel id must match the one created in createNotificationChannel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "2000");
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setSmallIcon(smallIconId);
        builder.setCustomContentView(remoteViews);
        builder.setOngoing(true);
        // Ongoing, so the user cannot swipe it away; it alerts only once, so rebuilding the
        // notification does not alert again.
        builder.setOnlyAlertOnce(true);
        if (DebugUtils.isDebug() && CompatUtils.useCustomNotification) {
            builder.setCustomBigContentView(remoteViews);
        }
        return builder.build();
    }

    /**
     * Start notification
     */
    public final void startForegroundNotification() {
        // The same id 2000 is cancelled in dismissForegroundNotification.
        startForeground(2000, buildNotification(this));

        // If the user disabled the notification, it is removed right away. If it cannot be
        // removed, the preference is turned back on so the stored setting matches what is shown.
        if (!AlarmPreferences.isNotificationEnabled()) {
            boolean success = dismissForegroundNotification();
            if (!success) {
                AlarmPreferences.setNotificationEnabled(true);
            }
        }
    }

    /**
     * Dismiss notification
     */
    public boolean dismissForegroundNotification() {
        // On API 26 and above, only a failing stopForeground makes the result false. Below that,
        // only cancel runs. Any other exception is swallowed and the result stays true.
        boolean success = true;
        try {
            NotificationManager nm = (NotificationManager)
                    instance.getSystemService(NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                try {
                    stopForeground(true);
                } catch (Exception e) {
                    success = false;
                }
            }
            nm.cancel(2000);
        } catch (Exception e) {
        }
        return success;
    }

    /**
     * Receiver for notification clicking events
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing extra gives -1, which falls to the default case, so only the shade-closing
            // step below runs.
            int elementId = intent.getIntExtra("e_click_button", -1);
            switch (elementId) {
                // Each button logs its code, sends an analytics event and opens its screen.
                case R.id.ll_battery:
                    ActionLogger.log(16);
                    AnalyticsTracker.logEvent(context, "battery");
                    PowerSaverActivity.Companion.startBatterySave(context);
                    break;

                case R.id.ll_cooldown:
                    ActionLogger.log(17);
                    AnalyticsTracker.logEvent(context, "cpu");
                    PowerSaverActivity.Companion.startSaverMode(context);
                    break;

                case R.id.ll_cleanup:
                    ActionLogger.log(1);
                    AnalyticsTracker.logEvent(context, "booster");
                    CleanActivity.Companion.startWithDefaultInfo(context);
                    break;

                case R.id.ll_settings:
                    ActionLogger.log(997);
                    AnalyticsTracker.logEvent(context, "settings");
                    SettingsActivity.launcher.start(context);
                    break;

                case R.id.tv_clean_spam:
                    AnalyticsTracker.logEvent(context, "spamClean");
                    NotificationCleanerLauncher.launch(context);
                    break;

                default:
                    break;
            }

            // close notification actionbar
            if (!DebugUtils.isDebug()) {
                // Collapses the notification shade after a click; in debug builds the shade stays
                // open.
                Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                context.sendBroadcast(it);
            }

        }
    };

    public static void createNotificationChannel(Context context) {
        // Channels exist only from API 26, so on older versions this does nothing; calling it
        // again with the same id creates no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence name = context.getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("2000", name, importance);
            notificationManager.createNotificationChannel(channel);
        }
    }

}
