/*
 * Android version checks that pick code paths at run time.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.os.Build;

public class CompatUtils {
    /**
     * From Android 12 a collapsed custom notification view is capped in height, so the debug
     * notification also sets the expanded view.
     */
    public static boolean useCustomNotification = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;

    public static boolean isAndroidQOrLater() {
        // Android 10 is API 29.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Pinning a widget needs API 26 and a launcher that supports it.
     */
    public static boolean canPinWidget() {
        // The version test comes first, so isRequestPinAppWidgetSupported, an API 26 method, is
        // never called on older systems.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && AppWidgetManager.getInstance(BaseApp.get()).isRequestPinAppWidgetSupported();
    }
}
