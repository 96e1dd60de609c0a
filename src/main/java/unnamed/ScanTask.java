package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands engine callbacks to the target on the main thread while the owning page is alive; after
 * the page closes they are dropped.
 */
public final class ScanTask implements CleaningView {
    private final ActivityListener owner;
    private final CleaningView target;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ScanTask(ActivityListener owner, CleaningView target) {
        this.owner = owner;
        this.target = target;
    }

    private void forward(Runnable call) {
        Runnable guarded = () -> {
            if (AppUtils.INSTANCE.isActivityAlive(owner)) {
                call.run();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            guarded.run();
        } else {
            main.post(guarded);
        }
    }

    @Override
    public void onStep(int type, String title) {
        forward(() -> target.onStep(type, title));
    }

    @Override
    public void onProgress(int type, String title, Object data) {
        forward(() -> target.onProgress(type, title, data));
    }

    @Override
    public void onCleanFinished(Object result) {
        forward(() -> target.onCleanFinished(result));
    }

    @Override
    public void onError(int type, String message) {
        forward(() -> target.onError(type, message));
    }

    @Override
    public void onCancel() {
        forward(target::onCancel);
    }

    @Override
    public void onFinished() {
        forward(target::onFinished);
    }
}
