/*
 * Static helpers that start, restart and stop the ServiceManager service and send analytics about
 * where a start came from. startService passes two values as extras, whether it is the main
 * process and a SOURCE_* code, starts the service through ContextCompat.startForegroundService,
 * and reports any failure unless the build is a debug build. startServiceIfNeeded and
 * restartService do nothing before Android Q. startServiceIfNeeded also skips when the service is
 * already running, and it logs the start except for install.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.service.ServiceManager;

public class ServiceLauncher {
    /**
     * Source codes sent as the "f_R_O_M" extra and mapped to labels in logServiceStart. The fields
     * are not final, so that mapping compares against their current values.
     */
    public static int SOURCE_MAIN = 0;
    public static int SOURCE_ACCOUNT_SYNC = 1;
    public static int SOURCE_BOOT = 2;
    public static int SOURCE_INSTALL = 3;
    public static int SOURCE_LOCK = 4;

    public static void doNothing(Context context) {
    }

    public static void startService(Context context, boolean isMainProcess, int source) {
        try {
            Intent intent = new Intent(context, ServiceManager.class);
            intent.putExtra("f_u_n", isMainProcess);
            intent.putExtra("f_R_O_M", source);
            ContextCompat.startForegroundService(context, intent);
        } catch (Exception e) {
            if (!DebugUtils.isDebug()) {
                AnalyticsTracker.trackEvent(context, "Exception_startService", e.getMessage(), AnalyticsTracker.levelFirst);
            }
        }
    }

    public static void logServiceStart(final Context context, final int source) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. The event is sent 5000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String label = "";
                if (source == ServiceLauncher.SOURCE_MAIN) {
                    label = "Main";
                }

                if (source == ServiceLauncher.SOURCE_ACCOUNT_SYNC) {
                    label = "AccountSync";
                }

                if (source == ServiceLauncher.SOURCE_BOOT) {
                    label = "boot";
                }

                if (source == ServiceLauncher.SOURCE_INSTALL) {
                    label = "install";
                }

                if (source == ServiceLauncher.SOURCE_LOCK) {
                    label = "lock";
                }
                // A source outside the five codes is sent with an empty label.
                AnalyticsTracker.trackEvent(context, "Service_Start", label, AnalyticsTracker.levelFirst);
            }
        }, 5000L);
    }

    public static void restartService(Context context) {
        if (!CompatUtils.isAndroidQOrLater()) {
            return;
        }
        if (ServiceManager.getInstance() != null) {
            // Turning off restart-on-destroy on the running instance comes before the new start
            // request. A null instance means no service is running, and the request just starts
            // one.
            ServiceManager.getInstance().setRestartOnDestroy(false);
        }
        startService(context, true, SOURCE_MAIN);
    }

    public static void startServiceIfNeeded(Context context, int source) {
        if (!CompatUtils.isAndroidQOrLater()) {
            return;
        }
        // An already running service is left alone, and no analytics event is sent.
        if (PermissionChecker.isServiceRunning(ServiceManager.class, context)) {
            return;
        }
        // Install-triggered starts go ahead without a Service_Start event.
        if (source != SOURCE_INSTALL) {
            logServiceStart(context, source);
        }
        startService(context, true, source);
    }

    public static void stopService(Context context) {
        try {
            Intent intent = new Intent(context, ServiceManager.class);
            // Any exception from stopping is ignored, so a failed stop is silent.
            context.stopService(intent);
        } catch (Exception e) {
        }

    }

    /**
     * Records which source the service was started from; the value is only logged.
     */
    public static void setSource(Context context, int source) {
        AnalyticsTracker.trackEvent(context, "Service_Source", String.valueOf(source), AnalyticsTracker.levelFirst);
    }
}
