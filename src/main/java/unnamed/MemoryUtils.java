/*
 * Reads the device's RAM figures once through ActivityManager and exposes them in bytes.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryUtils {

    /**
     * Total and available RAM of the device at the time of create().
     */
    public static class MemoryInfo {
        private final ActivityManager.MemoryInfo info;

        private MemoryInfo(ActivityManager.MemoryInfo info) {
            this.info = info;
        }

        public static MemoryInfo create() {
            ActivityManager am = (ActivityManager) BaseApp.get().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            // The figures are filled in by this single call and never refreshed, so current values
            // need a new create().
            am.getMemoryInfo(info);
            return new MemoryInfo(info);
        }

        public long getTotalBytes() {
            return info.totalMem;
        }

        public long getAvailableBytes() {
            return info.availMem;
        }
    }
}
