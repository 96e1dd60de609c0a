package unnamed;

import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;

/**
 * A notification the cleaner has collected, with the label and icon of its app.
 */
public class NotificationItem {
    public final String appName;
    public final Drawable icon;
    public final StatusBarNotification sbn;

    public NotificationItem(String appName, Drawable icon, StatusBarNotification sbn) {
        this.appName = appName;
        this.icon = icon;
        this.sbn = sbn;
    }
}
