package unnamed;

/** Called once the startup work of the splash is done. */
public interface StartupCallback {
    void onComplete();
}
