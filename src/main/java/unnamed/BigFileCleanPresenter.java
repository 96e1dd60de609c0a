/*
 * Drives the large-file cleaning screen. startScan runs a DeepScanTask, and onItemsLoaded receives
 * a BigFileExtra, fills the info list in a fixed category order, adds one row per category to the
 * group manager and shows the summed size. Category rows are BigFileJunkItem instances whose check
 * changes reach the group manager through BigFileCheckListener. The deep-scan entry instead gets
 * an inline row class. onCleanSelected gathers the files of selected entries for the clean
 * activity, and both system back and the toolbar back view open the main screen before finishing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.CleanActivity;
import com.melvolor.MainActivity;

import java.util.ArrayList;
import java.util.List;

public final class BigFileCleanPresenter extends BaseCleanPresenter<CacheInfo> {
/**
* BigFile clean 
* 大文件清理
*/
    public long totalSize;

    /**
     * Hands the component to the base presenter and registers "clk_big_file_clr" as the event name
     * for the clean action.
     */
    public BigFileCleanPresenter(AppComponent component) {
        super(component);
        setCleanEventName("clk_big_file_clr");
    }

    @Override
    public void onPrepareToolbar() {
        super.onPrepareToolbar();

        // The action bar's up arrow is turned off; back navigation here goes through the
        // scanToolbarBack view wired in onActivityCreated and through onBackPressed.
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public ItemAdapter createAdapter() {
        // WeChatCleanPresenter builds the same adapter type, so both screens render their rows
        // through BigFileAdapter.
        return new BigFileAdapter(getContext());
    }

    @Override
    public void onItemsLoaded(int type, String title, Object extra) {
        // When the hosting activity is no longer alive, this returns before any list, row or
        // summary work, so a late scan result changes nothing.
        if (!AppUtils.INSTANCE.isActivityAlive(this)) {
            return;
        }

        // Any other extra type skips straight to the summary, which then shows totalSize as it
        // already stands.
        if (extra instanceof BigFileExtra) {
            // guideInfo is listed first only while deep scan is off; it then runs through the same
            // loop as the categories, so its size also counts toward totalSize.
            if (!CheckUtils.isDeepScanEnabled(getContext())) {
                getInfoList().add(((BigFileExtra) extra).guideInfo); // Add guide info first
            }

            // The order of these adds sets the on-screen row order, because the loop below appends
            // one row per entry in list order.
            getInfoList().add(((BigFileExtra) extra).apkInfo);
            getInfoList().add(((BigFileExtra) extra).audioInfo);
            getInfoList().add(((BigFileExtra) extra).videoInfo);
            getInfoList().add(((BigFileExtra) extra).imageInfo);
            getInfoList().add(((BigFileExtra) extra).documentInfo);
            getInfoList().add(((BigFileExtra) extra).zipInfo);
            getInfoList().add(((BigFileExtra) extra).otherInfo);

            // Each entry's size is added and the entry is marked selected; for example, sizes of
            // 1,000,000 and 2,500,000 bytes give a totalSize of 3,500,000. Nothing here resets
            // totalSize, so a second call adds on top of the first.
            for (CacheInfo fileInfo : getInfoList()) {
                totalSize += fileInfo.size;
                fileInfo.selected = true;

                // Add data to UI.
                // 填充界面样式
                switch (fileInfo.type) {
                    case 1: // Apk
                        addJunkGroup(R.string.apk, R.drawable.ic_file_apk, fileInfo);
                        break;
                    case 3: // Audio
                        addJunkGroup(R.string.audio, R.drawable.ic_file_audio, fileInfo);
                        break;
                    case 4: // Video
                        addJunkGroup(R.string.whatsapp_video, R.drawable.ic_file_video, fileInfo);
                        break;
                    case 5: // Image
                        addJunkGroup(R.string.wechat_type_image, R.drawable.ic_file_image, fileInfo);
                        break;
                    case 9: // Document
                        addJunkGroup(R.string.whatsapp_documents, R.drawable.ic_file_document, fileInfo);
                        break;
                    case 2: // Zip
                        addJunkGroup(R.string.zip, R.drawable.ic_file_zip, fileInfo);
                        break;
                    case 10: // Other
                        addJunkGroup(R.string.other, R.drawable.ic_file_other, fileInfo);
                        break;
                    // An entry whose type matches no case gets no row. It is still counted in
                    // totalSize and stays in the info list that onCleanSelected reads.
                    case 999: // Deep scan
                        addDeepScanGroup(fileInfo);
                }
            }
        }

        // The summary uses formatBytesLong for the grand total, while each row formats its own
        // size with formatBytes.
        setSummary(new SummaryItem(0,
                        ResourceUtilsKt.formatBytesLong(totalSize),
                        ResourceUtilsKt.getAppString(R.string.total_size_in_use)));

        // No need to show bottom sheet
        View root = getContentView();
        (root == null ? null : root.findViewById(com.melvolor.R.id.cleanBottomSheet)).setVisibility(View.GONE);
    }

    @Override
    public void onResult(Object result) {
        super.onResult(result);
    }

    /**
     * Does nothing, so list changes reported by the base class do not alter rows, totals or the
     * summary on this screen.
     */
    @Override
    public void onItemsChanged(List<? extends CacheInfo> list) {

    }

    @Override
    public void onCleanSelected() {
        // Flattens the files of every selected info entry into one list, marking each file
        // selected, then passes it to startBigFileClean. If nothing is selected, the list is
        // passed empty.
        List<FileBean> beans = new ArrayList<>();

        for (CacheInfo info : getInfoList()) {
            // Entries that are not selected contribute no files at all.
            if (info.isSelected()) {
                for (FileInfo fileInfo : info.files) {
                    fileInfo.selected = true;
                    beans.add(fileInfo);
                }
            }
        }

        CleanActivity.Companion.startBigFileClean(getContext(), beans);
    }

    @Override
    public void startScan(CleaningView callback) {
        // The toast only appears when deep scan is enabled, but the same DeepScanTask is started
        // either way, with the callback handed to it.
        if (CheckUtils.isDeepScanEnabled(getContext())) {
            Toast.makeText(getContext(), R.string.deep_scaning, Toast.LENGTH_LONG).show();
        }

        new DeepScanTask().start(callback);

        // The start event is logged right after the task is started, whether or not deep scan is
        // on.
        AnalyticsTracker.trackEvent(getContext(), "BigFile_Start_Entry", "", AnalyticsTracker.levelThird);
    }

    /**
     * The main screen is started first, then this screen finishes and releaseResources() runs.
     */
    public final void openMainScreen() {
        MainActivity.Companion.start(getContext());
        finish();
        releaseResources();
    }

    /**
     * 添加清理内容分组公共方法
     */
    public final void addJunkGroup(int titleResId, final int icon, CacheInfo info) {
        // Each group row starts unselected and collapsed, whatever state info had on entry.
        info.selected = false;
        info.expanded = false;
        String title = ResourceUtilsKt.getAppString(titleResId);
        String size = ResourceUtilsKt.formatBytes(info.size);

        // Each row gets its own listener bound to the current group manager, so toggling that row
        // calls GroupManager.onGroupItemCheckedChanged.
        BigFileCheckListener listener = new BigFileCheckListener(getGroupManager());
        ItemAdapter adapter = getAdapter();
        // The row keeps this presenter so that its bind can read the context for the title colour.
        BigFileJunkItem groupItem = new BigFileJunkItem(icon, this, info, title, size, listener, adapter);
        ItemWrapper wrapper = new ItemWrapper(groupItem);
        // add appends, so rows appear in the order onItemsLoaded visits the info list.
        getGroupManager().add(wrapper);
    }

    /**
     * Builds the deep-scan entry the same way as addJunkGroup. Its second line shows a details
     * string instead of a byte count, and it uses its own DeepScanCheckListener.
     */
    public final void addDeepScanGroup(CacheInfo info) {
        info.selected = false;
        info.expanded = false;
        String title = ResourceUtilsKt.getAppString(R.string.deep_scan_enable);
        String size = ResourceUtilsKt.getAppString(R.string.deep_scan_enable_details);

        DeepScanCheckListener listener = new DeepScanCheckListener(getGroupManager());
        ItemAdapter adapter = getAdapter();
        // The instance initializer runs right after the CheckableGroupItem constructor, so the row
        // is made non-expandable before it is wrapped and added.
        CheckableGroupItem groupItem = new CheckableGroupItem(info, title, size, listener, false, adapter) {
            {
                setExpandable(false);
            }

            @Override
            public int getLayout() {
                return R.layout.layout_item_wechat;
            }

            @Override
            public void bind(ViewHolder viewHolder, int position) {
                // Unlike BigFileJunkItem, which shows the call-to-action text, this row hides the
                // check box, the title suffix and the call-to-action text, leaving the deep-scan
                // icon and a main-colour title.
                super.bind(viewHolder, position);

                View containerView = viewHolder.getContainerView();
                AppCompatCheckBox itemCheckBox = containerView == null ? null : containerView.findViewById(com.melvolor.R.id.itemCheckBox);
                if (itemCheckBox != null) {
                    itemCheckBox.setVisibility(View.GONE);
                }

                containerView = viewHolder.getContainerView();
                TextView itemTitleSuffix = containerView == null ? null : containerView.findViewById(com.melvolor.R.id.itemTitleSuffix);
                if (itemTitleSuffix != null) {
                    itemTitleSuffix.setVisibility(View.GONE);
                }

                containerView = viewHolder.getContainerView();
                TextView itemCtaText = containerView == null ? null : containerView.findViewById(com.melvolor.R.id.itemCtaText);
                if (itemCtaText != null) {
                    itemCtaText.setVisibility(View.GONE);
                }

                containerView = viewHolder.getContainerView();
                ImageView itemIcon = containerView == null ? null : containerView.findViewById(com.melvolor.R.id.itemIcon);
                itemIcon.setImageResource(R.drawable.ic_deep_scan);

                containerView = viewHolder.getContainerView();
                TextView itemTitle = containerView == null ? null : containerView.findViewById(com.melvolor.R.id.itemTitle);
                itemTitle.setTextColor(BigFileCleanPresenter.this.getContext().getColor(R.color.main_color_high)); // Set to {main color}
            }
        };

        ItemWrapper wrapper = new ItemWrapper(groupItem);
        getGroupManager().add(wrapper);
    }

    @Override
    public boolean onBackPressed() {
        // Back always goes to the main screen and returns true, which reports the press as
        // handled.
        openMainScreen();
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The toolbar back view is made visible and routed to onBackClick, giving the same
        // openMainScreen path as a system back press.
        super.onActivityCreated(savedInstanceState);

        View root = getContentView();
        (root == null ? null : root.findViewById(com.melvolor.R.id.scanToolbarBack)).setVisibility(View.VISIBLE); // Show back button

        root = getContentView();
        (root == null ? null : root.findViewById(com.melvolor.R.id.scanToolbarBack)).setOnClickListener(view -> onBackClick(this, view));

        Intent intent = getIntent();
        // A missing intent or extra reads as 0; only the value 1 logs the extra "widget_bigfile"
        // event.
        int from = intent == null ? 0 : intent.getIntExtra("dd", 0);
        if (from == 1) {
            AnalyticsTracker.trackEvent(BaseApp.get(), "widget_bigfile", "", AnalyticsTracker.levelThird);
        }
    }

    /**
     * Static target for the toolbar click lambda; the view argument is not used.
     */
    public static final void onBackClick(BigFileCleanPresenter presenter, View view) {
        presenter.openMainScreen();
    }
}
