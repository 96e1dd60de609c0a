/*
 * Reads the text entries of the primary clipboard as selected FileInfo items and offers two clean
 * actions. fetchItems runs readClipboard inside a background scan task and returns items to the
 * listener, adding a placeholder item when nothing readable was found but ClipboardPermission
 * reports hidden content. clearClipboard marks the clear, empties the clipboard through
 * ClipboardCleaner and records status 10; notifyClipboardCleared records only the status.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ClipboardScanner extends BaseScanner {
    /**
     * Replaced with a new list on each read after the delay, so each scan returns a fresh list.
     */
    public List<FileInfo> items = new ArrayList<>();

    public ClipboardScanner() {
        super(21, "");
        items = new ArrayList<>();
    }

    public void clearClipboard(CleaningView listener, Object extra) {
        super.executeClean(listener, new BackgroundTask() {
            @Override
            public Object execute() {
                ClipboardPermission.markCleared();
                ClipboardCleaner.INSTANCE.clear(ClipboardScanner.this.appContext);
                CleanStatus.INSTANCE.markCleaned(10);
                return null;
            }
        });
    }

    public void notifyClipboardCleared(CleaningView listener, Object extra) {
        super.executeClean(listener, new BackgroundTask() {
            @Override
            public Object execute() {
                CleanStatus.INSTANCE.markCleaned(10);
                return null;
            }
        });
    }

    public final void readClipboard() {
        try {
            // The 1800 ms wait comes before items is reset, so an interruption here leaves the
            // previous items in place.
            Thread.sleep(1800);
            items = new ArrayList<>();
            Context context = appContext;
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) {
                return;
            }
            ClipData data = cm.getPrimaryClip();
            if (data == null || data.getItemCount() == 0) {
                return;
            }
            for (int i = 0, count = data.getItemCount(); i < count; i++) {
                try {
                    // Entries with null text become empty and are skipped; an error on one entry
                    // skips only that entry.
                    String content = java.util.Objects.toString(data.getItemAt(i).getText(), "");
                    if (!TextUtils.isEmpty(content)) {
                        FileInfo fileInfo = new FileInfo(content);
                        fileInfo.selected = true;
                        items.add(fileInfo);
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }

    public void fetchItems(CleaningView listener) {
        super.executeScan(listener, new BackgroundTask() {
            @Override
            public Object execute() {
                readClipboard();
                // The placeholder is added only when reading produced an empty list.
                if (items != null && items.size() == 0 && ClipboardPermission.hasHiddenContent()) {
                    FileInfo hiddenItem = new FileInfo("**********");
                    hiddenItem.selected = true;
                    items.add(hiddenItem);
                }
                return items;
            }
        });
    }

}
