package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Schedules the service restart and the four reminder alarms, and receives them (manifest
 * receiver, not exported).
 */
public class AlarmScheduler extends BroadcastReceiver {

    /**
     * One pending alarm per action: scheduling an action again replaces its earlier alarm. The
     * alarm is inexact and wakes the device.
     */
    public static void schedule(Context context, String action, long delayMs) {
        Intent intent = new Intent(context, AlarmScheduler.class).setAction(action);
        PendingIntent pi = PendingIntent.getBroadcast(context, action.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMs, pi);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "action_repeat_service":
                ServiceLauncher.startServiceIfNeeded(context, ServiceLauncher.SOURCE_MAIN);
                break;
            case "alarm battery save":
                remind(context, action, 3001);
                break;
            case "alarm phone boost":
                remind(context, action, 3002);
                break;
            case "alarm cpu cooler":
                remind(context, action, 3003);
                break;
            case "alarm junk file":
                if (remind(context, action, 3004)) {
                    schedule(context, action, JunkFileHelper.getAlarmDelay(false));
                }
                break;
            default:
                break;
        }
    }

    /**
     * While a pause runs, the alarm is moved to the end of the pause and false is returned.
     * Otherwise the reminder is shown when the app may post notifications.
     */
    private boolean remind(Context context, String action, int code) {
        long pause = AlarmPreferences.getPauseRemaining();
        if (pause > 0) {
            schedule(context, action, pause);
            return false;
        }
        if (PermissionChecker.hasNotificationPermission()) {
            NotificationCenter.getInstance().showAlarmNotification(code);
        }
        return true;
    }
}
