package unnamed;

public class ExpiringTimer extends BaseItem {

    public long startTime;

    public int count;

    public long lastTime;

    public boolean isExpired() {
        return AppUtils.INSTANCE.isTimeExpired(lastTime, startTime);
    }

    public void reset() {
        lastTime = System.currentTimeMillis();
    }
}
