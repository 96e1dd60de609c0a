package unnamed;

import android.app.Activity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Process-wide set of live activities; it holds them weakly. */
public final class ActivityRegistry {
    private static final Set<Activity> ACTIVITIES = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    private ActivityRegistry() {
    }

    public static synchronized void register(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static synchronized void unregister(Activity activity) {
        ACTIVITIES.remove(activity);
    }
}
