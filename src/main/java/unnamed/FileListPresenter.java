/*
 * Shows files already found elsewhere. startScan replays the FileListModel from the intent as a
 * one-step scan, onItemsLoaded builds one section per CacheInfo and sums their sizes, and
 * onCleanSelected passes the checked files on.
 */
package unnamed;

import androidx.appcompat.app.ActionBar;

import com.melvolor.CleanActivity;

/**
 * Files of the categories a FileListModel carries (opened from a category row): image categories
 * as thumbnails, others as file rows. The checked files are deleted by CleanActivity scene 13.
 */
public final class FileListPresenter extends BaseCleanPresenter<FileBean> {
    public FileListPresenter(AppComponent component) {
        super(component);
        setCleanEventName("clk_file_list_clr");
    }

    @Override
    public ItemAdapter createAdapter() {
        return new BigFileAdapter(getContext());
    }

    /**
     * Nothing to scan: the model comes with the intent and is handed on as the scan result.
     */
    @Override
    public void startScan(CleaningView callback) {
        // No model in the intent leaves nothing to show, so the page closes.
        Object model = IntentDataLoader.load(getIntent());
        if (model == null) {
            finish();
            return;
        }
        // Follows the order a real scanner uses: the data as progress, then onFinished.
        callback.onProgress(0, "", model);
        callback.onFinished();
    }

    @Override
    public void onItemsLoaded(int type, String title, Object extra) {
        if (!AppUtils.INSTANCE.isActivityAlive(this) || !(extra instanceof FileListModel)) {
            return;
        }
        FileListModel model = (FileListModel) extra;
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(model.getTitle());
        }
        long total = 0;
        for (CacheInfo info : model.getCacheInfoList()) {
            ItemAdapter section;
            switch (info.type) {
                // Category 5 is images in FileScanner; these four codes all get thumbnail
                // sections, and every other code gets file rows.
                case 5:
                case 12:
                case 13:
                case 14:
                    section = new ImageCacheSection(getContext(), model.getTitle(), info);
                    break;
                default:
                    section = new FileCacheSection(getContext(), model.getTitle(), info);
            }
            section.bindGroups(getGroupManager());
            getInfoList().addAll(info.files);
            // The sizes of all categories add up: 30 MB and 5 MB show as 35 MB.
            total += info.size;
        }
        showTotalSize(total);
    }

    @Override
    public void onCleanSelected() {
        CleanActivity.Companion.startBigFileClean(getContext(), getCheckedItems());
    }
}
