/*
 * Runs a java.util.Timer that redraws the list widget at once and then every 60000 ms while the
 * service lives. onDestroy cancels the timer.
 */
package cc.dd;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.WidgetHelper;

public class TimerService extends Service
{
    public Timer timer;

    /**
     * Returns null, so the service can be started but not bound.
     */
    public IBinder onBind(final Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                WidgetHelper.updateListWidget(TimerService.this.getApplicationContext());
            }
        }, 0L, 60000L);
    }

    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }
}
