/*
 * Model of one row in AppSwitchAdapter. Package, label and icon are fixed when the item is built,
 * while checked and enabled change as the user taps rows and flips the master switch. The adapter
 * reads both flags on every bind, so a change shows only after the row is bound again.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * An installed app in the notification-cleaner settings: checked = its notifications get
 * cleaned; enabled = the row takes clicks (the master switch is on).
 */
public class AppNotifyItem {
    private final String packageName;
    private final String appName;
    private final Drawable icon;
    private boolean checked = false;
    /**
     * Starts true, so a new row takes clicks until setEnabled(false) is called.
     */
    private boolean enabled = true;

    public AppNotifyItem(String packageName, String appName, Drawable icon) {
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
