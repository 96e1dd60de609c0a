package unnamed;

/**
 * A CleaningView in scan terms: the first onStep also announces the start, onStep is an item being
 * checked, onProgress its outcome and onCleanFinished the whole result.
 */
public abstract class ScanCallback implements CleaningView {
    private boolean started;

    public ScanCallback() {
    }

    public void onScanStarted() {
    }

    public void onItemChecked(int type, String title) {
    }

    public void onItemProgress(int type, String title, Object extras) {
    }

    public void onScanFinished(Object result) {
    }

    @Override
    public void onStep(int type, String title) {
        if (!started) {
            started = true;
            onScanStarted();
        }
        onItemChecked(type, title);
    }

    @Override
    public void onProgress(int type, String title, Object data) {
        onItemProgress(type, title, data);
    }

    @Override
    public void onCleanFinished(Object result) {
        onScanFinished(result);
    }
}
