package unnamed;

import android.app.Activity;

import com.melvolor.MainActivity;

import d.common.AbsActivity;

/**
 * State shared by SplashActivity, its page and SplashFragment. The callback of launch is posted as
 * pending work of the activity, so SplashActivity.onResume can drop it when it proceeds itself.
 */
public final class SplashGate {
    /** Shortest time the splash stays on screen. */
    private static final long MIN_SPLASH_MS = 1000L;

    public static int resumeCount;
    public static boolean ready;

    private SplashGate() {
    }

    public static void launch(Activity activity, StartupCallback callback) {
        AppConfig.Companion.getInstance().initialize();
        ready = true;
        ((AbsActivity) activity).postPending(callback::onComplete, MIN_SPLASH_MS);
    }

    public static void proceed(Activity activity) {
        MainActivity.Companion.start(activity);
        activity.finish();
    }
}
