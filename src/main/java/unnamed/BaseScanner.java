/*
 * Subclasses pass a type and a title that tag every report, then call executeScan or executeClean
 * with the work. The task runs on a pool thread. Every callback method runs on the main thread
 * through posts, so it may touch views.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one task of a scanner on a shared worker pool and reports it on the main thread: onStep
 * first, then the result (onProgress for a scan, onCleanFinished for a clean), onError or
 * onCancel, and onFinished last. A null callback gets nothing.
 */
public abstract class BaseScanner {
    /**
     * Shared by all scanners; a cached pool makes threads on demand and reuses idle ones, so tasks
     * never wait behind each other.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    protected final int type;
    protected final String title;
    protected final Context appContext;

    protected BaseScanner(int type, String title) {
        this.type = type;
        this.title = title;
        // The application context is kept, so a long scan does not hold on to an activity.
        this.appContext = BaseApp.get().getApplicationContext();
    }

    protected final void executeScan(CleaningView callback, BackgroundTask task) {
        run(callback, task, false);
    }

    protected final void executeClean(CleaningView callback, BackgroundTask task) {
        run(callback, task, true);
    }

    private void run(final CleaningView callback, final BackgroundTask task, final boolean clean) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (callback != null) {
            // Posted before the task is queued, so on the main queue it always comes before the
            // final report.
            main.post(() -> callback.onStep(type, title));
        }
        WORKERS.execute(() -> {
            Runnable report;
            try {
                final Object result = task.execute();
                report = () -> {
                    if (clean) {
                        callback.onCleanFinished(result);
                    } else {
                        callback.onProgress(type, title, result);
                    }
                };
            } catch (InterruptedException e) {
                report = () -> callback.onCancel();
            } catch (Exception e) {
                // A null message becomes the string "null".
                final String message = String.valueOf(e.getMessage());
                report = () -> callback.onError(type, message);
            }
            if (callback != null) {
                final Runnable terminal = report;
                // The outcome and onFinished share one post, so nothing else on the main thread
                // runs between them.
                main.post(() -> {
                    terminal.run();
                    callback.onFinished();
                });
            }
        });
    }
}
