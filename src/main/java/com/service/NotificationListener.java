/*
 * A notification listener that, while the clean-notification preference is on, cancels clearable
 * notifications from a saved set of tracked packages and keeps them in an in-memory list with the
 * newest entry first. After each change it posts a summary through NotificationCenter that shows
 * the newest entry and the count. On creation it polls the foreground package every 2 seconds. On
 * the first creation where the preference asks for it, it saves the tracked set as installed apps
 * minus known social packages. When the listener connects, it publishes itself as the static
 * instance and reloads all active notifications through ActiveNotificationsTask.
 * processNotifications needs packageManager, which is set only on connect.
 */
package com.service;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AlarmPreferences;
import unnamed.AppNotifyItem;
import unnamed.LoadAppsTask;
import unnamed.NotificationCenter;
import unnamed.NotificationItem;
import unnamed.PermissionChecker;
import unnamed.SocialAppList;

public class NotificationListener extends NotificationListenerService {
    public ActivityManager activityManager;
    /**
     * Assigned in onListenerConnected, so it stays null until the listener is first bound.
     */
    public static NotificationListener instance;
    /**
     * Starts empty, so the first non-empty foreground package read by the timer replaces it.
     */
    public String currentPackage = "";
    public Timer timer;
    public PackageManager packageManager;
    /**
     * Cleared by ActiveNotificationsTask before every reload and by clearNotifications;
     * processNotifications inserts single updates at index 0.
     */
    public List<NotificationItem> notifications = new ArrayList<>();
    /**
     * dismiss does nothing while this is false, because cancelNotification needs a bound listener.
     */
    public boolean connected = false;

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        this.startCheckCurrentApp();

        // Runs only while the preference flag allows it; the callback marks the load done, so
        // later creations skip it. An empty app list still saves an empty tracked set and sets the
        // flag.
        if (AlarmPreferences.shouldLoadTrackedPackages()) {
            new LoadAppsTask(this, list -> {
                List<String> trackedPackages = new ArrayList<>();
                if (!list.isEmpty()) {
                    for (AppNotifyItem item : list) {
                        if (!isSocialPackage(item.getPackageName())) {
                            trackedPackages.add(item.getPackageName());
                        }
                    }
                }
                AlarmPreferences.saveCleanPackages(trackedPackages);
                AlarmPreferences.setTrackedPackagesLoaded();
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void startCheckCurrentApp() {
        timer = new Timer();
        // Poll the foreground package every 2 seconds
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                String currentApp = PermissionChecker.getForegroundPackage(
                        NotificationListener.this,
                        NotificationListener.this.activityManager);
                // A null or empty read keeps the previous package; an unchanged one is not
                // rewritten.
                if (currentApp != null && !currentApp.equals("") && !NotificationListener.this.currentPackage.equals(currentApp)) {
                    NotificationListener.this.currentPackage = currentApp;
                }
            }
        }, 0, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

        // Ongoing, non-clearable notifications are never dismissed or recorded.
        if (!sbn.isClearable()) return;
        // Notifications from one fixed package and from this app are skipped, so the summary this
        // app posts is not itself captured and cancelled.
        if ("clean.antivirus.security.viruscleaner".equals(sbn.getPackageName())) return;
        if (getPackageName().equalsIgnoreCase(sbn.getPackageName())) return;

        // Notification Manager
        if (AlarmPreferences.isCleanNotificationEnabled()) {
            // With nothing recorded yet, a full reload runs instead; sbn is already active, so the
            // reload sees it too.
            if (notifications.isEmpty()) {
                loadActiveNotifications();
            } else {
                List<StatusBarNotification> notifs = new ArrayList<>();
                notifs.add(sbn);
                // Wrapping sbn in a one-item list selects the update path of processNotifications,
                // which dismisses it and moves it to the front.
                if (this.isTrackedPackage(sbn.getPackageName())) {
                    this.processNotifications(notifs);
                }
            }
            return;
        }

        if (AlarmPreferences.isNotificationBadgeEnabled()) {
            sbn.getPackageName();
        }

    }

    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {

    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // Set before the load below, so the dismiss calls made during that load take effect.
        this.connected = true;
        packageManager = getPackageManager();

        NotificationListener.setInstance(this);
        // load notifications;
        loadActiveNotifications();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        this.connected = false;
    }

    public final void dismiss(StatusBarNotification statusBarNotification) {
        if (!connected) {
            return;
        }

        // Below API 21 the notification is cancelled by package, tag and id; from API 21 it is
        // cancelled by its key.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cancelNotification(
                    statusBarNotification.getPackageName(),
                    statusBarNotification.getTag(),
                    statusBarNotification.getId());
        } else {
            cancelNotification(statusBarNotification.getKey());
        }
    }

    /**
     * The match ignores case, and a null pkg matches nothing, so the result is false.
     */
    public final boolean isSocialPackage(String pkg) {
        for (String item : SocialAppList.PACKAGES) {
            if (item.equalsIgnoreCase(pkg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the saved tracked list on every call; an empty or null pkg and an empty list both give
     * false.
     */
    public boolean isTrackedPackage(String pkg) {
        if (TextUtils.isEmpty(pkg)) return false;
        List<String> packages = AlarmPreferences.getCleanPackages();
        if (packages.isEmpty()) return false;
        for (String item : packages) {
            if (item.equalsIgnoreCase(pkg)) {
                return true;
            }
        }
        return false;
    }

    public static NotificationListener getInstance() {
        return NotificationListener.instance;
    }

    public static void setInstance(NotificationListener instance) {
        NotificationListener.instance = instance;
    }

    public void loadActiveNotifications() {
        // execute runs the task on AsyncTask's default serial executor and delivers onPostExecute
        // on the main thread.
        ActiveNotificationsTask task = new ActiveNotificationsTask();
        task.execute();
    }

    public void clearNotifications() {
        notifications.clear();
        NotificationCenter.getInstance().cancel(20002);
    }

    /**
     * An out-of-range index removes nothing, but the summary is still refreshed. For example, 3
     * items and index 1 leave 2 items, and the summary shows item 0 with count 2.
     */
    public void removeNotificationAt(int index) {
        if (notifications.size() > index) {
            notifications.remove(index);
        }

        if (notifications.size() == 0 || !PermissionChecker.hasNotificationPermission()) {
            NotificationCenter.getInstance().cancel(20002);
        } else {
            NotificationCenter.getInstance().showNotificationSummary(notifications.get(0).sbn, notifications.size());
        }
    }

    /**
     * Each notification is cancelled before its app label and icon are looked up. One whose
     * package is not found is still cancelled but is left out of the list.
     */
    public void processNotifications(List<StatusBarNotification> notifications) {
        if (notifications == null || notifications.size() <= 0) {
            return;
        }

        List<NotificationItem> list = new ArrayList<>();

        for (StatusBarNotification n : notifications) {

            this.dismiss(n);

            try {
                // process notification
                String appName = (String) packageManager.getApplicationLabel(
                        packageManager.getApplicationInfo(n.getPackageName(),
                                PackageManager.GET_META_DATA));
                Drawable icon = packageManager.getApplicationIcon(
                        packageManager.getApplicationInfo(n.getPackageName(),
                                PackageManager.GET_META_DATA));

                list.add(new NotificationItem(appName, icon, n));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        // One item is an update: older entries of the same notification (key) are removed and it
        // goes to the front. Several items replace the whole list.
        if (list.size() == 1) {
            NotificationItem item = list.get(0);
            // The loop runs backwards so that removing index i does not shift entries that are
            // still to be checked.
            for (int i = this.notifications.size() - 1; i >= 0; i--) {
                if (this.notifications.get(i).sbn.getKey().equals(item.sbn.getKey())) {
                    this.notifications.remove(i);
                }
            }
            this.notifications.add(0, item);
        } else if (!list.isEmpty()) {
            // A batch comes from a reload, which has already cleared the list, so the batch
            // becomes the whole list.
            this.notifications.clear();
            this.notifications.addAll(list);
        }

        // Without notification permission, nothing is posted here and no earlier summary is
        // cancelled.
        if (PermissionChecker.hasNotificationPermission() && !this.notifications.isEmpty()) {
            NotificationCenter.getInstance().showNotificationSummary(this.notifications.get(0).sbn, this.notifications.size());
        }
    }

    public List<NotificationItem> getNotifications() {
        // Returns the live field itself, so callers see and change the same list.
        return notifications;
    }

    /**
     * Runs in three steps: clear the list on the main thread, fetch the active notifications in
     * the background, then filter and process them back on the main thread.
     */
    public class ActiveNotificationsTask extends AsyncTask<Void, Void, StatusBarNotification[]> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            NotificationListener.getNotificationsOf(NotificationListener.this).clear();
        }

        @Override
        public StatusBarNotification[] doInBackground(Void... params) {
            try {
                // Any exception from the fetch becomes null, and onPostExecute then does nothing.
                return NotificationListener.this.getActiveNotifications();
            } catch (Exception ignored) {
                return null;
            }
        }

        @Override
        public void onPostExecute(StatusBarNotification[] notifications) {
            super.onPostExecute(notifications);
            // On a null or empty result the list stays empty after the clear in onPreExecute, and
            // the summary is left as it was.
            if (notifications == null || notifications.length == 0) {
                return;
            }
            List<StatusBarNotification> result = new ArrayList<>();

            // Notification manager
            if (AlarmPreferences.isCleanNotificationEnabled()) {

                for (StatusBarNotification sbn : notifications) {
                    // Only tracked packages pass, and this app's own notifications are removed as
                    // well.
                    if (!NotificationListener.this.isTrackedPackage(sbn.getPackageName()))
                        continue;
                    // ignore own notifications
                    if (NotificationListener.this.getPackageName()
                            .equalsIgnoreCase(sbn.getPackageName())) {
                        continue;
                    }
                    result.add(sbn);
                }

                // Called even with an empty result; processNotifications returns at once in that
                // case.
                NotificationListener.this.processNotifications(result);
            }
        }
    }

    public static ActivityManager getActivityManager(NotificationListener service) {
        return service.activityManager;
    }

    public static String getCurrentPackage(NotificationListener service) {
        return service.currentPackage;
    }

    public static String setCurrentPackage(NotificationListener service, String currentPackage) {
        return service.currentPackage = currentPackage;
    }

    /**
     * Returns the raw List type of the same live list that getNotifications returns.
     */
    public static List getNotificationsOf(NotificationListener service) {
        return service.notifications;
    }
}
