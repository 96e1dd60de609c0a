/*
 * Builds every notification the app posts from one shared builder setup on channel "2000". Each
 * goes out through post, which makes sure the channel exists first. Each kind has a fixed id, so a
 * new one replaces the last of its kind. A tap either sends a broadcast to this app's own receiver
 * or opens AppOpenActivity with the event code. That is how the tap reaches the matching tool.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.clean.booster.junk.cleaner.R;
import com.garlerel.AppOpenActivity;
import com.melvolor.BBActivity;
import com.melvolor.ScanAppInstallActivity;
import com.notification.NotificationCleanActivity;
import com.service.ServiceManager;

/**
 * Posts and cancels the app's notifications on channel "2000". Ids: 2000 service notification,
 * 20002 cleaned-notification summary, 20003 scene prompt, 20004 alarm reminder.
 */
public class NotificationCenter {
    /**
     * Created lazily by the first getInstance with the application object as context, so it never
     * holds an activity.
     */
    private static NotificationCenter instance;
    private final Context context;

    private NotificationCenter(Context context) {
        this.context = context;
    }

    /**
     * synchronized so two threads calling at once still share one instance.
     */
    public static synchronized NotificationCenter getInstance() {
        if (instance == null) {
            instance = new NotificationCenter(BaseApp.get());
        }
        return instance;
    }

    public void cancel(int id) {
        NotificationManagerCompat.from(context).cancel(id);
    }

    /**
     * A broadcast to ServiceManager's "a_click_notification" receiver carrying the clicked view
     * id; the receiver opens the screen of that view. The type is the tool code (1 clean, 16
     * battery, 17 cooler, 22 notification clean, 997 settings) and keeps one PendingIntent per
     * button.
     */
    public PendingIntent getClickPendingIntent(Context ctx, int viewId, Class<?> activityClass, int type) {
        // setPackage keeps the broadcast inside this app.
        Intent intent = new Intent("a_click_notification")
                .setPackage(ctx.getPackageName())
                .putExtra("e_click_button", viewId);
        // PendingIntents match on action and request code, not extras, so using the tool code as
        // request code keeps one per button. FLAG_UPDATE_CURRENT then rewrites the extras on
        // reuse.
        return PendingIntent.getBroadcast(ctx, type, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Summary of the notifications the listener has cleaned: the count and the title of the
     * newest one. A click opens the notification cleaner.
     */
    public void showNotificationSummary(StatusBarNotification sbn, int count) {
        // Only the given notification is read, so the text is the title of whichever one the
        // caller passes.
        CharSequence text = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
        // Example: count 5 gives "5 " followed by the spam string. setOnlyAlertOnce keeps later
        // updates of id 20002 silent.
        NotificationCompat.Builder builder = builder()
                .setContentTitle(count + " " + context.getString(R.string.Notificationbar_Spamnotification))
                .setContentText(text)
                .setOnlyAlertOnce(true)
                .setContentIntent(getClickPendingIntent(context, R.id.tv_clean_spam, NotificationCleanActivity.class, 22));
        post(20002, builder);
    }

    /**
     * Reminder of an alarm: 3001 battery save, 3002 phone boost, 3003 CPU cooler, 3004 junk
     * files. A click opens AppOpenActivity with the code.
     */
    public void showAlarmNotification(int code) {
        int text;
        // Any code other than 3001 to 3003, 3004 included, gets the junk-file text.
        switch (code) {
            case 3001:
                text = R.string.power_notification_tips;
                break;
            case 3002:
                text = R.string.boost_notification_tips;
                break;
            case 3003:
                text = R.string.cpu_cooler_notification_tips;
                break;
            default:
                text = R.string.junk_file_notification_tips;
                break;
        }
        NotificationCompat.Builder builder = builder()
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(text))
                .setContentIntent(openIntent(code));
        post(20004, builder);
    }

    /**
     * Prompt of a scene: 3005 app installed, 3006 app removed, 3007 battery low, 3008 charger
     * connected, 3009 charger disconnected, 3010 screen unlocked. Besides the content intent
     * (AppOpenActivity with the code), 3005/3006 pop up ScanAppInstallActivity and 3008-3010
     * BBActivity as the full-screen intent, with a dismiss action (777 / 778).
     */
    public void showSceneNotification(int code) {
        // The title stays the app name unless a case sets one; 3005, 3006, 3007 and unknown codes
        // keep it.
        int title = R.string.app_name;
        int text;
        switch (code) {
            case 3005:
                text = R.string.detect_apk_install_full;
                break;
            case 3006:
                text = R.string.detect_apk_uninstall_full;
                break;
            case 3008:
                title = R.string.battery_charging;
                text = R.string.power_notification_tips;
                break;
            case 3009:
                title = R.string.battery_disconnect;
                text = R.string.power_notification_tips;
                break;
            case 3010:
                title = R.string.ram_going_full;
                text = R.string.boost_notification_tips;
                break;
            // 3007 and any unknown code land here with the battery text.
            default:
                text = R.string.power_notification_tips;
                break;
        }
        NotificationCompat.Builder builder = builder()
                .setContentTitle(context.getString(title))
                .setContentText(context.getString(text))
                .setContentIntent(openIntent(code));
        // For 3007 and unknown codes popup stays null, so the notification gets no full-screen
        // intent and no dismiss action.
        Intent popup = null;
        int dismissCode = 0;
        if (code == 3005 || code == 3006) {
            // One prompt id, so the shared static mode always matches the live prompt.
            ScanAppInstallActivity.mode = code;
            popup = new Intent(context, ScanAppInstallActivity.class);
            dismissCode = 778;
        } else if (code >= 3008 && code <= 3010) {
            popup = new Intent(context, BBActivity.class).putExtra(BBActivity.EXTRA_ID_FUNC, code);
            dismissCode = 777;
        }
        if (popup != null) {
            // The scene code is the request code, so each scene's full-screen intent is kept apart
            // from the others.
            builder.setFullScreenIntent(DebugUtils.createPendingIntent(context, code, popup), true);
            // The cancel button opens AppOpenActivity with 777 or 778 instead of a scene code, and
            // has no icon.
            builder.addAction(0, context.getString(android.R.string.cancel), openIntent(dismissCode));
        }
        // All scenes share id 20003, so a new prompt replaces one still shown.
        post(20003, builder);
    }

    /**
     * Using the code as request code keeps a separate PendingIntent per code. The extra key must
     * match its reader's spelling exactly.
     */
    private PendingIntent openIntent(int code) {
        return DebugUtils.createPendingIntent(context, code,
                new Intent(context, AppOpenActivity.class).putExtra("alarm open funtion", code));
    }

    /**
     * Auto-cancel removes the notification when it is tapped. High priority matters below Android
     * 8, where channels do not exist.
     */
    private NotificationCompat.Builder builder() {
        return new NotificationCompat.Builder(context, "2000")
                .setSmallIcon(R.drawable.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
    }

    private void post(int id, NotificationCompat.Builder builder) {
        // The listener and the receivers may post before the service has created the channel.
        ServiceManager.createNotificationChannel(context);
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }
}
