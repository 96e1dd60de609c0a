/*
 * Posts work to the main thread's looper from any thread; a delay of 0 runs it once the queue
 * reaches it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMs) {
        HANDLER.postDelayed(runnable, delayMs);
    }
}
