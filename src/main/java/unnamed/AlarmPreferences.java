package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Settings of the reminders, scene prompts, widget and notification cleaner, kept in one
 * SharedPreferences file of the app context.
 */
public class AlarmPreferences {

    private static SharedPreferences prefs() {
        return BaseApp.get().getSharedPreferences("alarm_prefs", Context.MODE_PRIVATE);
    }

    // Each interval holds the last drawn delay; -1 means not drawn yet, 0 disables the alarm.
    public static long getPhoneBoostInterval() {
        return prefs().getLong("phone_boost_interval", -1L);
    }

    public static void setPhoneBoostInterval(long ms) {
        prefs().edit().putLong("phone_boost_interval", ms).apply();
    }

    public static long getCpuCoolerInterval() {
        return prefs().getLong("cpu_cooler_interval", -1L);
    }

    public static void setCpuCoolerInterval(long ms) {
        prefs().edit().putLong("cpu_cooler_interval", ms).apply();
    }

    public static long getBatterySaveInterval() {
        return prefs().getLong("battery_save_interval", -1L);
    }

    public static void setBatterySaveInterval(long ms) {
        prefs().edit().putLong("battery_save_interval", ms).apply();
    }

    public static long getJunkFileInterval() {
        return prefs().getLong("junk_file_interval", -1L);
    }

    /**
     * Milliseconds left of the pause set by setPauseDuration, 0 when no pause is running.
     */
    public static long getPauseRemaining() {
        return Math.max(0L, prefs().getLong("pause_until", 0L) - System.currentTimeMillis());
    }

    /**
     * No reminder or scene prompt is shown for the next ms milliseconds.
     */
    public static void setPauseDuration(long ms) {
        prefs().edit().putLong("pause_until", System.currentTimeMillis() + ms).apply();
    }

    /**
     * Whether the service keeps its toolbar notification.
     */
    public static boolean isNotificationEnabled() {
        return prefs().getBoolean("notification_enabled", true);
    }

    public static void setNotificationEnabled(boolean enabled) {
        prefs().edit().putBoolean("notification_enabled", enabled).apply();
    }

    public static boolean isInstallScanEnabled() {
        return prefs().getBoolean("install_scan", true);
    }

    public static void setInstallScanEnabled(boolean enabled) {
        prefs().edit().putBoolean("install_scan", enabled).apply();
    }

    public static boolean isUninstallScanEnabled() {
        return prefs().getBoolean("uninstall_scan", true);
    }

    public static void setUninstallScanEnabled(boolean enabled) {
        prefs().edit().putBoolean("uninstall_scan", enabled).apply();
    }

    public static boolean isWidgetDialogShown() {
        return prefs().getBoolean("widget_dialog_shown", false);
    }

    public static void setWidgetDialogShown(boolean shown) {
        prefs().edit().putBoolean("widget_dialog_shown", shown).apply();
    }

    public static boolean isWidgetEnabled() {
        return prefs().getBoolean("widget_enabled", false);
    }

    public static void setWidgetEnabled(boolean enabled) {
        prefs().edit().putBoolean("widget_enabled", enabled).apply();
    }

    /**
     * Packages whose notifications the cleaner collects, in saved order; a new list each call.
     * Stored as one comma-joined string (package names hold no commas).
     */
    public static List<String> getCleanPackages() {
        String joined = prefs().getString("clean_packages", "");
        if (TextUtils.isEmpty(joined)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(joined.split(",")));
    }

    public static void saveCleanPackages(List<String> packages) {
        prefs().edit().putString("clean_packages", TextUtils.join(",", packages)).apply();
    }

    /**
     * True until the listener has seeded the clean list once, so a list the user emptied is not
     * seeded again.
     */
    public static boolean shouldLoadTrackedPackages() {
        return !prefs().getBoolean("clean_packages_loaded", false);
    }

    public static void setTrackedPackagesLoaded() {
        prefs().edit().putBoolean("clean_packages_loaded", true).apply();
    }

    /**
     * Master switch of the notification cleaner.
     */
    public static boolean isCleanNotificationEnabled() {
        return prefs().getBoolean("clean_notification_enabled", true);
    }

    public static void setCleanNotificationEnabled(boolean enabled) {
        prefs().edit().putBoolean("clean_notification_enabled", enabled).apply();
    }

    public static boolean isNotificationBadgeEnabled() {
        return prefs().getBoolean("notification_badge", false);
    }
}
