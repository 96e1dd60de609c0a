/*
 * Collects the apps for an app list in AsyncTask's background step and delivers them in
 * onPostExecute on the main thread. Each launcher activity is resolved to its application. System
 * apps, this app and repeats are skipped, and each remaining app's label and icon are loaded into
 * an AppNotifyItem.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the launchable third-party apps (system apps and this app left out), one item per
 * package, sorted by label, and hands them to the callback on the main thread. Never null.
 */
public class LoadAppsTask extends AsyncTask<Void, Void, List<AppNotifyItem>> {
    private final Context context;
    private final Callback callback;

    public interface Callback {
        void onLoaded(List<AppNotifyItem> apps);
    }

    public LoadAppsTask(Context context, Callback callback) {
        // Only the application context is kept, so a pending task does not hold on to the calling
        // screen.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected List<AppNotifyItem> doInBackground(Void... params) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppNotifyItem> apps = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            // seen.add returns false for a package already taken, so an app with several launcher
            // activities is listed once.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || app.packageName.equals(context.getPackageName())
                    || !seen.add(app.packageName)) {
                continue;
            }
            apps.add(new AppNotifyItem(app.packageName, String.valueOf(app.loadLabel(pm)), app.loadIcon(pm)));
        }
        // Ignoring case puts "apple" before "Banana".
        Collections.sort(apps, (a, b) -> a.getAppName().compareToIgnoreCase(b.getAppName()));
        return apps;
    }

    @Override
    protected void onPostExecute(List<AppNotifyItem> apps) {
        callback.onLoaded(apps);
    }
}
