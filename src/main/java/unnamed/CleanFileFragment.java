/*
 * Presents scanned files grouped into categories and starts cleaning of the selected ones.
 * startScan hands the callback to FileScanner. onItemsLoaded then receives a FileCategoryResult,
 * appends its seven CacheInfo categories to the info list, adds their sizes to totalSize, adds a
 * row to the group manager for each recognized type and shows the total in the summary.
 * onCleanSelected gathers the files of the selected categories and passes them to CleanActivity,
 * while back navigation returns to MainActivity.
 */
package unnamed;

import android.view.View;

import com.melvolor.CleanActivity;
import com.melvolor.MainActivity;
import com.melvolor.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CleanFileFragment extends BaseCleanPresenter<CacheInfo> {
    /**
     * Running sum in bytes over every category received; the shown code adds to it and never
     * resets it.
     */
    public long totalSize;

    public CleanFileFragment(AppComponent component) {
        super(component);
        setCleanEventName("clk_app_data_file_clr");
    }

    @Override
    public ItemAdapter createAdapter() {
        return new BigFileAdapter(getActivity());
    }

    @Override
    public void onItemsLoaded(int type, String title, Object extra) {
        Intrinsics.checkNotNullParameter(title, "title");
        // When the host is no longer alive, nothing is added and the summary is left unchanged.
        if (!AppUtils.INSTANCE.isActivityAlive(this)) {
            return;
        }
        // Any other extra type skips the categories but still reaches the summary below with the
        // current totalSize.
        if (extra instanceof FileCategoryResult) {
            getInfoList().add(((FileCategoryResult) extra).apkInfo);
            getInfoList().add(((FileCategoryResult) extra).zipInfo);
            getInfoList().add(((FileCategoryResult) extra).documentInfo);
            getInfoList().add(((FileCategoryResult) extra).audioInfo);
            getInfoList().add(((FileCategoryResult) extra).videoInfo);
            getInfoList().add(((FileCategoryResult) extra).imageInfo);
            getInfoList().add(((FileCategoryResult) extra).otherInfo);

            // Walks the same seven objects in the same order they were appended, so the row order
            // follows the list order for the recognized types.
            for (CacheInfo info : new CacheInfo[]{
                    ((FileCategoryResult) extra).apkInfo,
                    ((FileCategoryResult) extra).zipInfo,
                    ((FileCategoryResult) extra).documentInfo,
                    ((FileCategoryResult) extra).audioInfo,
                    ((FileCategoryResult) extra).videoInfo,
                    ((FileCategoryResult) extra).imageInfo,
                    ((FileCategoryResult) extra).otherInfo}) {
                // Every category counts toward the total, even one with no row; for example, apk
                // at 4096 and zip at 1024 bytes give 5120 before the rest are added.
                totalSize += info.size;
                // Marked selected here, but addCategoryItem clears selected again for each
                // category that gets a row.
                info.selected = true;
                // Category type code selects the title and icon
                switch (info.type) {
                    case 1:
                        Intrinsics.checkNotNullExpressionValue(info, "listItem");
                        addCategoryItem(com.clean.booster.junk.cleaner.R.string.apk,
                                com.clean.booster.junk.cleaner.R.drawable.ic_file_apk, info);
                        break;
                    case 2:
                        Intrinsics.checkNotNullExpressionValue(info, "listItem");
                        addCategoryItem(com.clean.booster.junk.cleaner.R.string.zip,
                                com.clean.booster.junk.cleaner.R.drawable.ic_file_zip, info);
                        break;
                    case 3:
                        Intrinsics.checkNotNullExpressionValue(info, "listItem");
                        addCategoryItem(com.clean.booster.junk.cleaner.R.string.audio,
                                com.clean.booster.junk.cleaner.R.drawable.ic_file_audio, info);
                        break;
                    case 4:
                        Intrinsics.checkNotNullExpressionValue(info, "listItem");
                        addCategoryItem(com.clean.booster.junk.cleaner.R.string.whatsapp_video,
                                com.clean.booster.junk.cleaner.R.drawable.ic_file_video, info);
                        break;
                    case 5:
                        Intrinsics.checkNotNullExpressionValue(info, "listItem");
                        addCategoryItem(com.clean.booster.junk.cleaner.R.string.wechat_type_image,
                                com.clean.booster.junk.cleaner.R.drawable.ic_file_image, info);
                        break;
                    case 9:
                        Intrinsics.checkNotNullExpressionValue(info, "listItem");
                        addCategoryItem(com.clean.booster.junk.cleaner.R.string.whatsapp_documents,
                                com.clean.booster.junk.cleaner.R.drawable.ic_file_document, info);
                        break;
                    case 10:
                        Intrinsics.checkNotNullExpressionValue(info, "listItem");
                        addCategoryItem(com.clean.booster.junk.cleaner.R.string.other,
                                com.clean.booster.junk.cleaner.R.drawable.ic_file_other, info);
                        break;
                    // Types other than 1 to 5, 9 and 10 get no row but stay in the info list and
                    // in the total.
                    default:
                        break;
                }
            }
        }

        // The summary shows totalSize as formatted bytes under the total-size-in-use label.
        setSummary(new SummaryItem(0, ResourceUtilsKt.formatBytesLong(totalSize),
                ResourceUtilsKt.getAppString(com.clean.booster.junk.cleaner.R.string.total_size_in_use)));
        // The bottom sheet in the content view is hidden once results arrive.
        View view = getContentView();
        (view == null ? null : view.findViewById(R.id.cleanBottomSheet)).setVisibility(View.GONE);
    }

    @Override
    public void onResult(Object result) {
        super.onResult(result);
    }

    @Override
    public void onCleanSelected() {
        // Only categories whose hasSelected reports true contribute; each of their files is
        // flagged selected and collected, then the whole list goes to CleanActivity with type code
        // 25.
        List<BaseItem> selectItems = new ArrayList<>();
        for (CacheInfo topItem : getInfoList()) {
            if (topItem.hasSelected()) {
                for (BaseItem filebean : topItem.files) {
                    filebean.selected = true;
                    Intrinsics.checkNotNullExpressionValue(filebean, "filebean");
                    selectItems.add(filebean);
                }
            }
        }
        CleanActivity.Companion.startWithType(getActivity(), 25, selectItems);
    }

    @Override
    public void onItemsChanged(List<? extends CacheInfo> list) {
        Intrinsics.checkNotNullParameter(list, "list");
    }

    @Override
    public void startScan(CleaningView callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        new FileScanner().scan(callback);
    }

    @Override
    public boolean onBackPressed() {
        // Opens MainActivity before finishing and releasing resources, and returning true reports
        // the back press as handled.
        MainActivity.Companion.start(getActivity());
        finish();
        releaseResources();
        return true;
    }

    public final void addCategoryItem(int categoryTitleRes, int iconRes, CacheInfo cacheInfo) {
        Intrinsics.checkNotNullParameter(cacheInfo, "cacheInfo");
        // Each row starts unchecked and collapsed, whatever selected flag onItemsLoaded set just
        // before.
        cacheInfo.selected = false;
        cacheInfo.expanded = false;

        String title = ResourceUtilsKt.getAppString(categoryTitleRes);
        String size = ResourceUtilsKt.formatBytes(cacheInfo.size);
        // The listener targets the group manager, so checking a row calls its
        // onGroupItemCheckedChanged; the wrapped row is then added to that same manager.
        GroupCheckListener groupCheckListener = new GroupCheckListener(getGroupManager());
        ItemAdapter adapter = getAdapter();

        WeChatFileItem wechatFileItem = new WeChatFileItem(iconRes, cacheInfo, title, size, groupCheckListener, adapter);
        ItemWrapper wrapper = new ItemWrapper(wechatFileItem);

        getGroupManager().add(wrapper);
    }

}
