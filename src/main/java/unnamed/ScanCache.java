/*
 * Holds a NotifyInfo list with its creation time; isExpired asks AppUtils whether 300000 ms have
 * passed since then.
 */
package unnamed;

import java.util.List;

public final class ScanCache {
    public List<NotifyInfo> items;

    public long timestamp;

    public long maxAge;

    public ScanCache(List<NotifyInfo> items) {
        this.items = items;
        this.maxAge = 300000;
        this.timestamp = System.currentTimeMillis();
    }

    public final List<NotifyInfo> getItems() {
        return this.items;
    }

    public final boolean isExpired() {
        return AppUtils.INSTANCE.isTimeExpired(this.timestamp, this.maxAge);
    }
}
