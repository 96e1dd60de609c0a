/*
 * Removes the spam summary notification once no cleaned notifications remain.
 */
package unnamed;

import android.content.Context;

public class NotificationCleanHelper {

    /**
     * Nothing left to clean: the "N spam notifications" summary (id 20002) goes away.
     */
    public static void onEmpty(Context context) {
        NotificationCenter.getInstance().cancel(20002);
    }
}
