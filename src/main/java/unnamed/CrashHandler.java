package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;

import com.calberio.nocrashlib.CrashActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * All state is static and process-wide. install() sets it up, and the crash handler reads it when
 * an uncaught exception arrives.
 */
@SuppressLint("NewApi")
public class CrashHandler {
    public static Application application;
    /**
     * Starts as an empty reference, so get() returns null instead of throwing before any activity
     * has been created.
     */
    public static WeakReference<Activity> activityRef = new WeakReference<>(null);
    public static boolean foreground = false;
    /**
     * With restart enabled, any crash not traced to the error activity or to startup starts the
     * restart activity, whatever the foreground flag holds.
     */
    public static boolean restartEnabled = true;
    public static Class<? extends Activity> errorActivity = null;
    public static Class<? extends Activity> restartActivity = null;

    public static Class getErrorActivity() {
        return errorActivity;
    }

    public static Class setErrorActivity(Class errorActivity2) {
        errorActivity = errorActivity2;
        return errorActivity2;
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isCausedBy(Throwable getCause, Class class2) {
        return isCausedByClass(getCause, class2);
    }

    public static boolean isRestartEnabled() {
        return restartEnabled;
    }

    public static boolean isForeground() {
        return foreground;
    }

    public static boolean setForeground(boolean foreground2) {
        foreground = foreground2;
        return foreground2;
    }

    public static Class getRestartActivity() {
        return restartActivity;
    }

    public static Class setRestartActivity(Class restartActivity2) {
        restartActivity = restartActivity2;
        return restartActivity2;
    }

    public static Class<? extends Activity> resolveErrorActivity(Context context) {
        return findErrorActivityOrDefault(context);
    }

    public static Class<? extends Activity> resolveRestartActivity(Context context) {
        return findRestartActivity(context);
    }

    public static WeakReference getActivityRef() {
        return activityRef;
    }

    public static WeakReference setActivityRef(WeakReference activityRef2) {
        activityRef = activityRef2;
        return activityRef2;
    }

    public static void killProcess() {
        killCurrentProcess();
    }

    /**
     * Takes the first activity that declares the custom ERROR action. Returns null when no
     * activity declares it or its class can't be loaded.
     */
    public static Class<? extends Activity> queryErrorActivity(Context context) {
        List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(new Intent().setAction("com.ommne.ERROR"), PackageManager.GET_RESOLVED_FILTER);
        if (queryIntentActivities == null || queryIntentActivities.size() <= 0) {
            return null;
        }
        ResolveInfo resolveInfo = queryIntentActivities.get(0);
        try {
            return (Class) Class.forName(resolveInfo.activityInfo.name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns null when the package has no launch intent, so findRestartActivity can return null
     * too.
     */
    public static Class<? extends Activity> getLaunchActivity(Context context) {
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntentForPackage != null) {
            try {
                return (Class) Class.forName(launchIntentForPackage.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Same lookup as queryErrorActivity, but for the RESTART action.
     */
    public static Class<? extends Activity> queryRestartActivity(Context context) {
        List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(new Intent().setAction("com.ommne.RESTART"), PackageManager.GET_RESOLVED_FILTER);
        if (queryIntentActivities == null || queryIntentActivities.size() <= 0) {
            return null;
        }
        ResolveInfo resolveInfo = queryIntentActivities.get(0);
        try {
            return (Class) Class.forName(resolveInfo.activityInfo.name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Never returns null because it falls back to CrashActivity. isCausedByClass relies on a
     * non-null class.
     */
    public static Class<? extends Activity> findErrorActivityOrDefault(Context context) {
        Class<? extends Activity> queryErrorActivity = queryErrorActivity(context);
        return queryErrorActivity == null ? CrashActivity.class : queryErrorActivity;
    }

    /**
     * Returns null when there is neither a RESTART activity nor a launch intent.
     */
    public static Class<? extends Activity> findRestartActivity(Context context) {
        Class<? extends Activity> queryRestartActivity = queryRestartActivity(context);
        return queryRestartActivity == null ? getLaunchActivity(context) : queryRestartActivity;
    }

    /**
     * Does nothing for a null context. The previous default handler is replaced, not chained. Any
     * exception during setup is swallowed, which can leave setup half done.
     */
    public static void install(Context context, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        if (context == null) {
            return;
        }
        try {
            Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            if (defaultUncaughtExceptionHandler != null && defaultUncaughtExceptionHandler.getClass().getName().startsWith("com.ommne")) {
            }
            if (defaultUncaughtExceptionHandler != null && defaultUncaughtExceptionHandler.getClass().getName().startsWith("com.android.internal.os")) {
            }
            // If the application context is not an Application, this cast throws and the rest of
            // setup is skipped silently.
            application = (Application) context.getApplicationContext();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                public void uncaughtException(Thread thread, Throwable th) {
                    // The caller's handler runs first, and its exceptions are swallowed so the
                    // restart and kill below still happen.
                    if (uncaughtExceptionHandler != null) {
                        try {
                            uncaughtExceptionHandler.uncaughtException(thread, th);
                        } catch (Throwable th2) {
                        }
                    }
                    // Resolved lazily, so a class set earlier through setErrorActivity takes
                    // precedence.
                    if (getErrorActivity() == null) {
                        setErrorActivity(CrashHandler.resolveErrorActivity(getApplication()));
                    }
                    // Skips the restart when the crash traces to the error activity or to
                    // application binding, so a crash there does not relaunch into itself.
                    if (!isCausedBy(th, getErrorActivity()) && (isRestartEnabled() || !isForeground())) {
                        setRestartActivity(CrashHandler.resolveRestartActivity(getApplication()));
                        Intent intent = new Intent(getApplication(), getRestartActivity());
                        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                        intent.setFlags(268468224);
                        getApplication().startActivity(intent);
                    }
                    // Finishes the last recorded activity before the process is killed.
                    Activity activity = (Activity) getActivityRef().get();
                    if (activity != null) {
                        activity.finish();
                        getActivityRef().clear();
                    }
                    // Always reached, whether or not a restart was started.
                    killProcess();
                }
            });
            if (Build.VERSION.SDK_INT >= 14) {
                application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    // Number of started activities minus stopped ones.
                    int startedCount = 0;

                    public void onActivityCreated(Activity activity, Bundle bundle) {
                        // The error activity is never recorded, so activityRef keeps the activity
                        // created before it.
                        if (activity.getClass() != getErrorActivity()) {
                            setActivityRef(new WeakReference<>(activity));
                        }
                    }

                    public void onActivityStarted(Activity activity) {
                        boolean z = true;
                        this.startedCount++;
                        if (this.startedCount != 0) {
                            z = false;
                        }
                        setForeground(z);
                    }

                    public void onActivityResumed(Activity activity) {
                    }

                    public void onActivityPaused(Activity activity) {
                    }

                    public void onActivityStopped(Activity activity) {
                        this.startedCount--;
                        setForeground(this.startedCount == 0);
                    }

                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                    }

                    public void onActivityDestroyed(Activity activity) {
                    }
                });
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Walks the whole cause chain. Returns true if any frame is in class2 or in
     * ActivityThread.handleBindApplication. class2 must not be null.
     */
    public static boolean isCausedByClass(Throwable getCause, Class<? extends Activity> class2) {
        do {
            for (StackTraceElement stackTraceElement : getCause.getStackTrace()) {
                if ((stackTraceElement.getClassName().equals("android.app.ActivityThread") && stackTraceElement.getMethodName().equals("handleBindApplication")) || stackTraceElement.getClassName().equals(class2.getName())) {
                    return true;
                }
            }
            getCause = getCause.getCause();
        } while (getCause != null);
        return false;
    }

    /**
     * System.exit(10) runs only if killProcess has not already ended the process.
     */
    public static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Adds the new-task and clear-task flags, finishes the caller before starting the intent, then
     * kills the process.
     */
    public static void restartWithIntent(Activity activity, Intent intent) {
        intent.addFlags(268468224);
        activity.finish();
        activity.startActivity(intent);
        killCurrentProcess();
    }
}
