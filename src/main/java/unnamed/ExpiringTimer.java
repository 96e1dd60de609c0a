package unnamed;

/**
 * Tracks a start time and timeout; reset restarts the clock at now, and isExpired checks it
 * through AppUtils.
 */
public class ExpiringTimer extends BaseItem {

    public long timeout;

    public int count;

    public long startTime;

    public boolean isExpired() {
        return AppUtils.INSTANCE.isTimeExpired(startTime, timeout);
    }

    public void reset() {
        startTime = System.currentTimeMillis();
    }
}
