/*
 * Handles home-screen widget broadcasts. When the first widget is enabled, it starts TimerService
 * and marks the widget as enabled in AlarmPreferences. When the last widget is disabled, it stops
 * the service and clears that flag. Each update redraws the listed widget ids through
 * WidgetHelper. Enable, disable and delete events are also sent to AnalyticsTracker.
 */
package cc.dd;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.AlarmPreferences;
import unnamed.WidgetHelper;
import unnamed.AnalyticsTracker;

public class ListWidgetProvider extends AppWidgetProvider
{
    public void onAppWidgetOptionsChanged(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId, final Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        
    }

    public void onDeleted(final Context context, final int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        AnalyticsTracker.trackEvent(context, "widget_deleted", "home", AnalyticsTracker.levelThird);
    }

    public void onDisabled(final Context context) {
        super.onDisabled(context);
        context.stopService(new Intent(context, TimerService.class));
        AnalyticsTracker.trackEvent(context, "widget_disabled", "home", AnalyticsTracker.levelThird);
        AlarmPreferences.setWidgetEnabled(false);
    }

    public void onEnabled(final Context context) {
        super.onEnabled(context);
        // startService can throw IllegalStateException when a background service start is not
        // allowed. The exception is swallowed, so the event is still logged and the flag still
        // set, but no timer runs.
        try {
            context.startService(new Intent(context, TimerService.class));
        } catch (IllegalStateException ignored) {}
        AnalyticsTracker.trackEvent(context, "widget_enabled", "home", AnalyticsTracker.levelThird);
        AlarmPreferences.setWidgetEnabled(true);
    }

    public void onReceive(final Context context, final Intent intent) {
        super.onReceive(context, intent);
    }

    public void onRestored(final Context context, final int[] oldWidgetIds, final int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        // Only the ids carried by this broadcast are redrawn, and an empty array does nothing.
        for (int length = appWidgetIds.length, i = 0; i < length; ++i) {
            final int appWidgetId = appWidgetIds[i];
            WidgetHelper.updateWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
