package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

@SuppressLint({"Registered"})
public abstract class BaseActivity2 extends ActivityListener {
    public final EventLogger eventLogger;

    public View getRootView() {
        return getWindow().getDecorView();
    }

    // Initializes the shared AppConfig before reading its event logger, so eventLogger is never read
    // from an uninitialized config.
    public BaseActivity2(AppComponent component) {
        super(component);
        AppConfig.Companion.getInstance().initialize();
        eventLogger = AppConfig.Companion.getInstance().getEventLogger();
    }

    public final EventLogger getEventLogger() {
        return eventLogger;
    }
}
