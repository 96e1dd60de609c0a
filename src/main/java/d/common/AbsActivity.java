package d.common;

import android.app.Activity$Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Adds one queue of delayed work on the main thread that the activity can drop at once; it is
 * dropped when the activity is destroyed.
 */
public abstract class AbsActivity extends Activity$Intent {
    private final Handler pendingHandler = new Handler(Looper.getMainLooper());

    public final void postPending(Runnable runnable, long delayMs) {
        pendingHandler.postDelayed(runnable, delayMs);
    }

    public final void stopPending() {
        pendingHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        stopPending();
        super.onDestroy();
    }
}
