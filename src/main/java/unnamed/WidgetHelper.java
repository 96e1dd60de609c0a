/*
 * Builds the RemoteViews for a home-screen widget that shows the current time, date and memory
 * use, with three tap targets that open activities. Both update paths call buildWidgetViews, so
 * every update reads the clock and memory afresh. One path pushes to all instances of
 * ListWidgetProvider and the other to a single widget id. A separate path asks the launcher to pin
 * the widget.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import cc.dd.ListWidgetProvider;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.BigFileCleanerActivity;
import com.melvolor.CleanActivity;
import com.melvolor.PowerSaverActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WidgetHelper {

    /**
     * Does nothing when the launcher cannot pin widgets; the null callback means no confirmation
     * is delivered back.
     */
    public static void requestPinWidget(Context context, Class<?> providerClass) {
        AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);
        ComponentName componentName = new ComponentName(context, providerClass);
        if (appWidgetManager.isRequestPinAppWidgetSupported()) {
            appWidgetManager.requestPinAppWidget(componentName, null, null);
        }
    }

    public static RemoteViews buildWidgetViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_widget);
        Date now = Calendar.getInstance().getTime();
        // Locale.ENGLISH keeps month abbreviations in English whatever the device language, and HH
        // gives a 24-hour clock.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        remoteViews.setTextViewText(R.id.tv_time, timeFormat.format(now));
        remoteViews.setTextViewText(R.id.tv_date, dateFormat.format(now));
        MemoryUtils.MemoryInfo memInfo = MemoryUtils.MemoryInfo.create();
        long total = memInfo.getTotalBytes();
        // Example: 8 GiB total and 2 GiB free give 6 * 100.0 / 8 = 75, shown as "75%RAM". A total
        // of zero gives NaN, which the int cast turns into 0.
        long free = memInfo.getAvailableBytes();
        // The used share of memory, in percent.
        remoteViews.setTextViewText(R.id.tv_phone_boost, (int) ((total - free) * 100.0 / total) + "%RAM");
        long unit = 1024;
        // Integer division truncates to whole GiB, so about 3.3 GiB used of 7.8 GiB total shows as
        // "3G/7G".
        remoteViews.setTextViewText(R.id.tv_phone_clean, ((total - free) / unit / unit) / unit + "G/" + (((total / unit) / unit) / unit) + "G");
        Intent boostIntent = CleanActivity.Companion.createDefaultIntent(context);
        // Each of the three intents carries the extra "dd" set to 1, and the distinct request
        // codes 1000, 1001 and 1002 keep their pending intents apart.
        boostIntent.putExtra("dd", 1);
        PendingIntent boostPendingIntent = DebugUtils.createPendingIntent(context, 1000, boostIntent);
        Intent batteryIntent = PowerSaverActivity.Companion.createScanIntent(context);
        batteryIntent.putExtra("dd", 1);
        PendingIntent batteryPendingIntent = DebugUtils.createPendingIntent(context, 1001, batteryIntent);
        Intent bigFileIntent = new Intent(context, BigFileCleanerActivity.class);
        bigFileIntent.putExtra("dd", 1);
        PendingIntent bigFilePendingIntent = DebugUtils.createPendingIntent(context, 1002, bigFileIntent);
        remoteViews.setOnClickPendingIntent(R.id.ll_phone_boost, boostPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.ll_phone_battery, batteryPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.ll_phone_clean, bigFilePendingIntent);
        return remoteViews;
    }

    public static void pinListWidget(Context context) {
        requestPinWidget(context, ListWidgetProvider.class);
    }

    /**
     * Addresses every placed instance of ListWidgetProvider through its component name.
     */
    public static void updateListWidget(Context context) {
        ComponentName componentName = new ComponentName(context, ListWidgetProvider.class);
        RemoteViews remoteViews = buildWidgetViews(context);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(componentName, remoteViews);
    }

    /**
     * Updates only the given widget id, leaving other instances as they were.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews remoteViews = buildWidgetViews(context);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }
}
