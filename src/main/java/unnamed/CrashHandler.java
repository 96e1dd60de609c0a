/*
 * Installs a process-wide uncaught-exception handler that, on a crash, first runs a
 * caller-supplied handler, may then start a restart activity in a new cleared task, finishes the
 * last recorded activity and kills the process. install also registers activity lifecycle
 * callbacks that keep the shared static state current: a weak reference to the most recently
 * created activity other than the error activity, and a background flag derived from a count of
 * started activities. The error and restart activity classes are resolved through package-manager
 * intent queries, with fallbacks to a bundled crash activity and the app's launch activity.
 * install must run before these statics are read, since application stays null until then.
 */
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

@SuppressLint("NewApi")
public class CrashHandler {
    /**
     * Set from the context passed to install, and null until install runs; it is the context used
     * to resolve and start the restart activity.
     */
    public static Application application;
    /**
     * Starts as an empty reference, so get() returns null before any activity is created, and a
     * recorded activity can still be garbage-collected.
     */
    public static WeakReference<Activity> activityRef = new WeakReference<>(null);
    /**
     * True while no activity is started, as tracked by the lifecycle callbacks that install
     * registers.
     */
    public static boolean background = false;
    /**
     * With restart enabled, any crash not traced to the error activity or to startup starts the
     * restart activity, whatever the background flag holds.
     */
    public static boolean restartEnabled = true;
    /**
     * Resolved on the first crash if still null; once set, the same class is reused for later
     * crashes.
     */
    public static Class<? extends Activity> errorActivity = null;
    /**
     * Overwritten on every crash that leads to a restart, so a value assigned beforehand is not
     * the one used.
     */
    public static Class<? extends Activity> restartActivity = null;

    public static Class getErrorActivity() {
        return errorActivity;
    }

    public static Class setErrorActivity(Class value) {
        errorActivity = value;
        return value;
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isCausedBy(Throwable throwable, Class activityClass) {
        return isCausedByClass(throwable, activityClass);
    }

    public static boolean isRestartEnabled() {
        return restartEnabled;
    }

    public static boolean isBackground() {
        return background;
    }

    public static boolean setBackground(boolean value) {
        background = value;
        return value;
    }

    public static Class getRestartActivity() {
        return restartActivity;
    }

    public static Class setRestartActivity(Class value) {
        restartActivity = value;
        return value;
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

    public static WeakReference setActivityRef(WeakReference value) {
        activityRef = value;
        return value;
    }

    public static void killProcess() {
        killCurrentProcess();
    }

    /**
     * Picks the first activity whose intent filter declares the com.ommne.ERROR action, and
     * returns null when none matches or its class cannot be loaded.
     */
    public static Class<? extends Activity> queryErrorActivity(Context context) {
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(new Intent().setAction("com.ommne.ERROR"), PackageManager.GET_RESOLVED_FILTER);
        if (activities == null || activities.size() <= 0) {
            return null;
        }
        ResolveInfo resolveInfo = activities.get(0);
        try {
            return (Class) Class.forName(resolveInfo.activityInfo.name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Loads the class of the package's launcher activity, or returns null when the package has no
     * launch intent or the class is not found.
     */
    public static Class<? extends Activity> getLaunchActivity(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            try {
                return (Class) Class.forName(launchIntent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Same lookup as queryErrorActivity, but for the com.ommne.RESTART action.
     */
    public static Class<? extends Activity> queryRestartActivity(Context context) {
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(new Intent().setAction("com.ommne.RESTART"), PackageManager.GET_RESOLVED_FILTER);
        if (activities == null || activities.size() <= 0) {
            return null;
        }
        ResolveInfo resolveInfo = activities.get(0);
        try {
            return (Class) Class.forName(resolveInfo.activityInfo.name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Falls back to the bundled CrashActivity, so the result is never null.
     */
    public static Class<? extends Activity> findErrorActivityOrDefault(Context context) {
        Class<? extends Activity> found = queryErrorActivity(context);
        return found == null ? CrashActivity.class : found;
    }

    /**
     * Falls back to the launch activity, which can itself be null.
     */
    public static Class<? extends Activity> findRestartActivity(Context context) {
        Class<? extends Activity> found = queryRestartActivity(context);
        return found == null ? getLaunchActivity(context) : found;
    }

    /**
     * Does nothing for a null context. Every step sits in a catch-all block, so a failure part way
     * through is swallowed, and steps already done, such as replacing the default handler, stay in
     * effect.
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
            application = (Application) context.getApplicationContext();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                public void uncaughtException(Thread thread, Throwable throwable) {
                    // The caller's handler runs first, and anything it throws is swallowed so that
                    // the restart and the process kill still happen.
                    if (uncaughtExceptionHandler != null) {
                        try {
                            uncaughtExceptionHandler.uncaughtException(thread, throwable);
                        } catch (Throwable ignored) {
                        }
                    }
                    // Resolving here guarantees a non-null class, because isCausedByClass calls
                    // getName on it for every frame that is not the startup frame.
                    if (getErrorActivity() == null) {
                        setErrorActivity(CrashHandler.resolveErrorActivity(getApplication()));
                    }
                    // Example: a crash whose trace passes through
                    // ActivityThread.handleBindApplication, during application startup, matches
                    // isCausedBy, so nothing is started and the process is just killed.
                    if (!isCausedBy(throwable, getErrorActivity()) && (isRestartEnabled() || !isBackground())) {
                        setRestartActivity(CrashHandler.resolveRestartActivity(getApplication()));
                        Intent intent = new Intent(getApplication(), getRestartActivity());
                        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // The application context is not an activity, so Android needs the
                        // new-task flag set above for this start.
                        getApplication().startActivity(intent);
                    }
                    // Finishes the last recorded activity, then clears the reference so that later
                    // reads see null.
                    Activity activity = (Activity) getActivityRef().get();
                    if (activity != null) {
                        activity.finish();
                        getActivityRef().clear();
                    }
                    // Runs last, after the restart request and the finish, because nothing after
                    // it runs.
                    killProcess();
                }
            });
            // Lifecycle callbacks exist only from API 14, so older devices get the crash handler
            // without activity or background tracking.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    // Counts activities started but not yet stopped; background becomes true when
                    // this count returns to zero.
                    int startedCount = 0;

                    public void onActivityCreated(Activity activity, Bundle bundle) {
                        // Excludes the error activity, so activityRef keeps pointing at the last
                        // other activity created.
                        if (activity.getClass() != getErrorActivity()) {
                            setActivityRef(new WeakReference<>(activity));
                        }
                    }

                    // background is set false whenever the incremented count is nonzero; for
                    // example, going from 0 to 1 on returning to the foreground.
                    public void onActivityStarted(Activity activity) {
                        boolean noneStarted = true;
                        this.startedCount++;
                        if (this.startedCount != 0) {
                            noneStarted = false;
                        }
                        setBackground(noneStarted);
                    }

                    public void onActivityResumed(Activity activity) {
                    }

                    public void onActivityPaused(Activity activity) {
                    }

                    // Example: with one activity open the count is 1, and stopping it gives 0,
                    // which marks the app as in the background.
                    public void onActivityStopped(Activity activity) {
                        this.startedCount--;
                        setBackground(this.startedCount == 0);
                    }

                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                    }

                    public void onActivityDestroyed(Activity activity) {
                    }
                });
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Walks the whole cause chain. Returns true if any frame is in activityClass or in
     * ActivityThread.handleBindApplication. activityClass must not be null.
     */
    public static boolean isCausedByClass(Throwable throwable, Class<? extends Activity> activityClass) {
        // Checks each cause in turn. For A caused by B, A's frames are searched first, then B's,
        // and false is returned only after the chain ends.
        do {
            for (StackTraceElement frame : throwable.getStackTrace()) {
                if ((frame.getClassName().equals("android.app.ActivityThread") && frame.getMethodName().equals("handleBindApplication")) || frame.getClassName().equals(activityClass.getName())) {
                    return true;
                }
            }
            throwable = throwable.getCause();
        } while (throwable != null);
        return false;
    }

    /**
     * System.exit is reached only if killProcess returns before the process dies, and 10 is the
     * exit status it passes.
     */
    public static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Finishes the given activity and requests the intent in a fresh, cleared task, all before
     * killing this process.
     */
    public static void restartWithIntent(Activity activity, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.finish();
        activity.startActivity(intent);
        killCurrentProcess();
    }
}
