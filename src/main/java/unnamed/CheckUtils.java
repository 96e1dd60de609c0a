/*
 * Reads and writes one flag in the check_utils preference file; a missing key means deep scan is
 * off.
 */
package unnamed;

import android.content.Context;

/**
 * Whether the big-file scan walks the whole storage (deep scan), kept in the app preferences.
 */
public final class CheckUtils {
    private static final String PREFS = "check_utils";
    private static final String KEY_DEEP_SCAN = "deep_scan_enabled";

    private CheckUtils() {
    }

    public static boolean isDeepScanEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_DEEP_SCAN, false);
    }

    public static void setDeepScanEnabled(Context context, boolean enabled) {
        // apply updates the in-memory value at once and writes to disk later, so a read right
        // after this already sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_DEEP_SCAN, enabled).apply();
    }
}
