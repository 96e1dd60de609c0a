/*
 * Fetches clipboard entries through ClipboardScanner, turns each into a checkable row and sends
 * the checked entries to the clean screen. onItemsLoaded receives the scanner's list as progress
 * data and also fills the info list that the summary counts.
 */
package unnamed;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.CleanActivity;

import java.util.List;

/**
 * Clipboard cleaner page: one row per clipboard entry (checked by the scanner); clean clears the
 * clipboard through CleanActivity scene 21.
 */
public final class ClipboardCleanerPresenter extends BaseCleanPresenter<FileInfo> {
    public ClipboardCleanerPresenter(AppComponent component) {
        super(component);
        setCleanEventName("clk_clipboard_clr");
    }

    @Override
    public ItemAdapter createAdapter() {
        return new BigFileAdapter(getContext());
    }

    @Override
    public void startScan(CleaningView callback) {
        new ClipboardScanner().fetchItems(callback);
    }

    @Override
    public void onItemsLoaded(int type, String title, Object extra) {
        // Late results that arrive after the activity is gone, or data that is not a list, are
        // ignored.
        if (!AppUtils.INSTANCE.isActivityAlive(this) || !(extra instanceof List)) {
            return;
        }
        for (Object entry : (List<?>) extra) {
            FileInfo info = (FileInfo) entry;
            getGroupManager().add(new ItemWrapper(new CheckableGroupItem<>(info, info.name, "",
                    new GroupCheckListener(getGroupManager()))));
            getInfoList().add(info);
        }
        // The count is the info list's size, so it includes rows from any earlier load.
        setSummary(new SummaryItem(0, String.valueOf(getInfoList().size()),
                ResourceUtilsKt.getAppString(R.string.clipboard_items)));
    }

    @Override
    public void onCleanSelected() {
        CleanActivity.Companion.startWithFilesAndFlag(getContext(), getCheckedItems());
    }
}
