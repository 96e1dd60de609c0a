/*
 * Configures FileScanner for type 13 with a size floor and runs its walk with settings read from
 * the deep-scan switch at each start.
 */
package unnamed;

/**
 * The big-file scan: files of 10 MiB and more. With deep scan off it looks four folder levels
 * deep and skips hidden and private app folders; with it on it walks everything. The result
 * always carries the guide row (type 999), which the page shows only while deep scan is off.
 */
public class DeepScanTask extends FileScanner {
    public DeepScanTask() {
        // 10 × 1024 × 1024 = 10,485,760 bytes; smaller files are skipped.
        super(13, 10L * 1024 * 1024);
    }

    public void start(CleaningView callback) {
        executeScan(callback, () -> {
            boolean deep = CheckUtils.isDeepScanEnabled(appContext);
            return categorize(new BigFileExtra(), deep ? Integer.MAX_VALUE : 4, deep);
        });
    }
}
